/*
 * Maps an approach icon onto a smaller set of profile actions. The nested when expressions have no
 * else branch, so they must cover every subtype of the two icon families, and adding a subtype to
 * either family stops compilation until it is mapped here. Any other icon kind falls to Nothing.
 */
package jp.garrator.android.pairs.approach.ui.approach

import unnamed.ApproachIcon

enum class PartnerProfileActionType {
    Like,
    /**
     * fromActionType never returns CSLike; no icon maps to it.
     */
    CSLike,
    Thanks,
    Look,
    Skip,
    Hide,
    Block,
    /**
     * Nothing is the result for icons that carry no action.
     */
    Nothing;

    companion object {
        /**
         * Icons that only show a state (in review, disabled, private mode, recommend, chat) map to
         * Nothing. ThanksLikeIcon gives Like, while ThanksLikeBehaviorIcon gives Thanks.
         */
        fun fromActionType(type: ApproachIcon): PartnerProfileActionType {
            return when(type) {
                is ApproachIcon.ApproachLikeIcon -> when(type) {
                    is ApproachIcon.ApproachLikeIcon.FreeLikeIcon -> Like
                    is ApproachIcon.ApproachLikeIcon.LikeIcon -> Like
                    is ApproachIcon.ApproachLikeIcon.SkipIcon -> Skip
                    is ApproachIcon.ApproachLikeIcon.ThanksLikeIcon -> Like
                }
                is ApproachIcon.ApproachBehaviorIcon -> when(type) {
                    is ApproachIcon.ApproachBehaviorIcon.BlockBehaviorIcon -> Block
                    is ApproachIcon.ApproachBehaviorIcon.ChatBehaviorIcon -> Nothing
                    is ApproachIcon.ApproachBehaviorIcon.FreeLikeBehaviorIcon -> Like
                    is ApproachIcon.ApproachBehaviorIcon.HideBehaviorIcon -> Hide
                    is ApproachIcon.ApproachBehaviorIcon.LikeBehaviorIcon -> Like
                    is ApproachIcon.ApproachBehaviorIcon.LikeInReviewBehaviorIcon -> Nothing
                    is ApproachIcon.ApproachBehaviorIcon.LikeInReviewWithMessageBehaviorIcon -> Nothing
                    is ApproachIcon.ApproachBehaviorIcon.LookBehaviorIcon -> Look
                    is ApproachIcon.ApproachBehaviorIcon.LookDisabledBehaviorIcon -> Nothing
                    is ApproachIcon.ApproachBehaviorIcon.LookInReviewBehaviorIcon -> Nothing
                    is ApproachIcon.ApproachBehaviorIcon.LookInReviewWithMessageBehaviorIcon -> Nothing
                    is ApproachIcon.ApproachBehaviorIcon.PrivateModeBehaviorIcon -> Nothing
                    is ApproachIcon.ApproachBehaviorIcon.RecommendBehaviorIcon -> Nothing
                    is ApproachIcon.ApproachBehaviorIcon.RecommendWithMessageBehaviorIcon -> Nothing
                    is ApproachIcon.ApproachBehaviorIcon.ThanksLikeBehaviorIcon -> Thanks
                }
                else -> Nothing
            }
        }
    }
}
