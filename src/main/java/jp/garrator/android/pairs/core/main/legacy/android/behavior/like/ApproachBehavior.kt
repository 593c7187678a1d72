/*
 * Maps a Partner's state flags to exactly one approach action, which the Japanese comments name,
 * through a single ordered check in resolveBehavior. Conditions nearer the top win, so block, hide
 * and private mode override any match, review, look or like state.
 */
package jp.garrator.android.pairs.core.main.legacy.android.behavior.like

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

enum class ApproachBehavior {
    /* いいね！ */
    Like,
    /* フリーいいね！ */
    FreeLike,
    /* ありがとういいね */
    ThanksLike,
    /* あしあと */
    Look,
    /* あしあと（グレー） */
    LookDisabled,
    /* おすすめ */
    Recommend,
    /* おすすめ（メッセージ付き） */
    RecommendWithMessage,
    /* いいね！（審査中）*/
    LikeInReview,
    /* いいね！（審査中、メッセージ付き）*/
    LikeInReviewWithMessage,
    /* あしあと（審査中） */
    LookInReview,
    /* あしあと（審査中、メッセージ付き） */
    LookInReviewWithMessage,
    /* メッセージ **/
    Message,
    /* プライベートモード */
    PrivateMode,
    /* 非表示 */
    Hide,
    /* ブロック */
    Block,

    ;

    companion object {

        /**
         * The first true check decides the result. For example, a matched partner who is also in
         * private mode yields PrivateMode rather than Message, and a partner with none of the
         * flags set falls through to Like.
         */
        fun resolveBehavior(partner: Partner): ApproachBehavior = when {
            partner.state.block() -> Block
            partner.state.hide() -> Hide
            partner.state.privateMode() -> PrivateMode
            partner.state.match() -> Message
            // Review status outranks the plain look and like flags. Look picks the Look variants
            // and anything else the Like variants, each split on hasMessageOfLikeFromMe.
            partner.state.inReview() -> when {
                partner.state.look() -> when {
                    partner.state.hasMessageOfLikeFromMe -> LookInReviewWithMessage
                    else -> LookInReview
                }
                else -> when {
                    partner.state.hasMessageOfLikeFromMe -> LikeInReviewWithMessage
                    else -> LikeInReview
                }
            }
            // Outside review, look maps to the Recommend pair rather than to Look.
            partner.state.look() -> when {
                partner.state.hasMessageOfLikeFromMe -> RecommendWithMessage
                else -> Recommend
            }
            // A like already sent from me shows Look, or LookDisabled when ignoreLikeFromMe() is
            // true.
            partner.state.likeFromMe() -> when {
                partner.state.ignoreLikeFromMe() -> LookDisabled
                else -> Look
            }
            partner.state.likeFromPartner() -> ThanksLike
            partner.state.freeLikeStatus() -> FreeLike
            else -> Like
        }
    }
}
