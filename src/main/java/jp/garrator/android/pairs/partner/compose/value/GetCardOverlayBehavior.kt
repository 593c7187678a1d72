/*
 * Picks a dragged card's overlay: any negative offset rate gives Skip, while zero or positive
 * gives ThanksLike if the partner already liked or looked, else Like.
 */
package jp.garrator.android.pairs.partner.compose.value

enum class GetCardOverlayBehavior {
    Skip,
    Like,
    ThanksLike;

    companion object {
        fun behaviorFor(
            partner: ApproachCardPartnerUiState,
            xOffsetRate: Float,
        ) = when {
            xOffsetRate < 0f ->
                Skip
            partner.likeFromPartner || partner.lookFromPartner ->
                ThanksLike
            else ->
                Like
        }
    }
}
