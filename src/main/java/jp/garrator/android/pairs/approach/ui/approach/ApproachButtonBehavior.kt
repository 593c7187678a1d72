/*
 * Maps a partner to the approach row shown for them in a dialog, and ties each row to the layout
 * resource it inflates. fromPartner gets the partner's case from ApproachBehavior and turns it
 * into the matching constant here. The caller then uses that constant's layout field.
 */
package jp.garrator.android.pairs.approach.ui.approach

import jp.garrator.android.pairs.core.main.legacy.android.behavior.like.ApproachBehavior
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.R

/**
 * layout is an Android layout resource id. Every constant names a different layout, so the
 * constant alone decides which row view gets built.
 */
enum class ApproachButtonBehavior(val layout: Int) {

    Like(R.layout.dialog_item_like),
    Look(R.layout.dialog_item_look),
    LookDisabled(R.layout.dialog_item_look_disabled),
    FreeLike(R.layout.dialog_item_like_free),
    ThanksLike(R.layout.dialog_item_like_thanks),

    LikeInReview(R.layout.dialog_item_like_in_review),
    LikeInReviewWithMessage(R.layout.dialog_item_like_in_review_with_message),
    LookInReview(R.layout.dialog_item_look_in_review),
    LookInReviewWithMessage(R.layout.dialog_item_look_in_review_with_message),

    Recommended(R.layout.dialog_item_recommend),
    RecommendedWithMessage(R.layout.dialog_item_recommend_with_message),
    Message(R.layout.dialog_item_message),

    Hide(R.layout.dialog_item_hide),
    Block(R.layout.dialog_item_block),
    PrivateMode(R.layout.dialog_item_private_mode);


    companion object {
        fun fromPartner(partner: Partner): ApproachButtonBehavior {
            // This when is an expression with no else branch, so the compiler makes it cover every
            // ApproachBehavior case, and a new case will not build until it is mapped here. For
            // example, RecommendWithMessage becomes RecommendedWithMessage, which inflates
            // dialog_item_recommend_with_message.
            return when (ApproachBehavior.resolveBehavior(partner)) {
                ApproachBehavior.Like -> Like
                ApproachBehavior.FreeLike -> FreeLike
                ApproachBehavior.ThanksLike -> ThanksLike
                ApproachBehavior.Look -> Look
                ApproachBehavior.LookDisabled -> LookDisabled
                ApproachBehavior.Recommend -> Recommended
                ApproachBehavior.RecommendWithMessage -> RecommendedWithMessage
                ApproachBehavior.LikeInReview -> LikeInReview
                ApproachBehavior.LikeInReviewWithMessage -> LikeInReviewWithMessage
                ApproachBehavior.LookInReview -> LookInReview
                ApproachBehavior.LookInReviewWithMessage -> LookInReviewWithMessage
                ApproachBehavior.Message -> Message
                ApproachBehavior.PrivateMode -> PrivateMode
                ApproachBehavior.Hide -> Hide
                ApproachBehavior.Block -> Block
            }
        }
    }
}
