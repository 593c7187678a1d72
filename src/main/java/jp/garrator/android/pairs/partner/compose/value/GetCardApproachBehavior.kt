/*
 * Reduces a partner's ApproachBehavior to the three actions the approach card distinguishes. Like
 * and FreeLike become Like, ThanksLike and Look stay as they are, and every other behavior falls
 * back to Like, so fromPartner never returns None.
 */
package jp.garrator.android.pairs.partner.compose.value

import jp.garrator.android.pairs.core.main.legacy.android.behavior.like.ApproachBehavior
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

enum class GetCardApproachBehavior {
    None,
    Like,
    ThanksLike,
    Look;

    companion object {
        /**
         * The when has no else branch, so adding a new ApproachBehavior constant stops this from
         * compiling until the new constant is mapped here.
         */
        fun fromPartner(partner: Partner) = ApproachBehavior.resolveBehavior(partner).let {
            when (it) {
                ApproachBehavior.Like,
                ApproachBehavior.FreeLike -> Like
                ApproachBehavior.ThanksLike -> ThanksLike
                ApproachBehavior.Look -> Look
                ApproachBehavior.LikeInReview,
                ApproachBehavior.LikeInReviewWithMessage,
                ApproachBehavior.LookInReview,
                ApproachBehavior.LookInReviewWithMessage,
                ApproachBehavior.Message,
                ApproachBehavior.Recommend,
                ApproachBehavior.Hide,
                ApproachBehavior.PrivateMode,
                ApproachBehavior.Block,
                ApproachBehavior.LookDisabled,
                ApproachBehavior.RecommendWithMessage -> Like
            }
        }
    }
}
