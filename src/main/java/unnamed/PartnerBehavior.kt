/*
 * Sorts a partner card state into no behavior, a look behavior or a like behavior; the last two
 * carry a PartnerStatus and a LikeState, both derived from the same ApproachCardPartnerUiState.
 * The companion's invoke lets callers write PartnerBehavior(partner) to get the result.
 */
package unnamed

import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState

sealed interface PartnerBehavior {
    object NoBehavior : PartnerBehavior
    sealed interface BehaviorSet : PartnerBehavior {
        val messageBehavior: PartnerStatus
        val communityBehavior: LikeState2
    }
    data class LookBehavior(
        override val messageBehavior: PartnerStatus,
        override val communityBehavior: LikeState2
    ) : BehaviorSet {
        override fun toString(): String =
            "Look(messageBehavior=$messageBehavior, communityBehavior=$communityBehavior)"
    }

    data class LikeBehavior(
        override val messageBehavior: PartnerStatus,
        override val communityBehavior: LikeState2
    ) : BehaviorSet {
        override fun toString(): String =
            "Like(messageBehavior=$messageBehavior, communityBehavior=$communityBehavior)"
    }

    companion object BehaviorFactory {
        /**
         * The checks run in order, so a partner with both lookFromPartner and likeFromPartner set
         * yields LookBehavior, and one with neither yields NoBehavior.
         */
        operator fun invoke(partner: ApproachCardPartnerUiState): PartnerBehavior = when {
            partner.lookFromPartner -> LookBehavior(
                messageBehavior = PartnerStatus.fromPartner(partner),
                communityBehavior = LikeState2.forPartner(partner)
            )
            partner.likeFromPartner -> LikeBehavior(
                messageBehavior = PartnerStatus.fromPartner(partner),
                communityBehavior = LikeState2.forPartner(partner)
            )
            else -> PartnerBehavior.NoBehavior
        }
    }
}
