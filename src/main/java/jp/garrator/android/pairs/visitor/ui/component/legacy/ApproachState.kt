/*
 * Sorts a partner into a small closed set of approach states for a visitor grid item. These are a
 * message state, a thanks state, or a look or like state that says whether the action is enabled
 * and whether a message goes with it. The companion resolve reads ApproachBehavior.from(partner)
 * and folds its many behaviors into these few states, so several behaviors can share one state.
 * Because the hierarchy is sealed, a `when` over it can cover every case without an else branch.
 */
package jp.garrator.android.pairs.visitor.ui.component.legacy

import jp.garrator.android.pairs.core.main.legacy.android.behavior.like.ApproachBehavior
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

sealed interface ApproachState {

    data object Message : ApproachState

    data object Thanks : ApproachState

    /**
     * The isEnabled and hasMessage flags let the UI read a look state without matching each
     * object.
     */
    sealed interface LookState : ApproachState {
        val isEnabled: Boolean

        val hasMessage: Boolean

        data object Enabled : LookState {
            override val isEnabled: Boolean = true
            override val hasMessage: Boolean = false
        }

        data object Disabled : LookState {
            override val isEnabled: Boolean = false
            override val hasMessage: Boolean = false
        }

        /**
         * A disabled look that still has a message: isEnabled is false and hasMessage is true.
         */
        data object DisabledWithMessage : LookState {
            override val isEnabled: Boolean = false
            override val hasMessage: Boolean = true
        }
    }

    sealed interface LikeState : ApproachState {
        val isEnabled: Boolean

        val hasMessage: Boolean

        data object Enabled : LikeState {
            override val isEnabled: Boolean = true
            override val hasMessage: Boolean = false
        }

        data object Disabled : LikeState {
            override val isEnabled: Boolean = false
            override val hasMessage: Boolean = false
        }

        data object DisabledWithMessage : LikeState {
            override val isEnabled: Boolean = false
            override val hasMessage: Boolean = true
        }
    }

    companion object {
        // Maps the partner's approach behavior to the state shown on the grid item.
        fun resolve(partner: Partner): ApproachState {
            // The when has no else branch, so every ApproachBehavior value must map to a state
            // here.
            return when (ApproachBehavior.resolveBehavior(partner)) {
                ApproachBehavior.Message -> Message
                ApproachBehavior.ThanksLike -> Thanks
                ApproachBehavior.Look -> LookState.Enabled
                // For example, both an in-review look with a message and a recommend with a
                // message give isEnabled false and hasMessage true.
                ApproachBehavior.LookInReviewWithMessage, ApproachBehavior.RecommendWithMessage -> LookState.DisabledWithMessage
                ApproachBehavior.LookDisabled, ApproachBehavior.LookInReview, ApproachBehavior.Recommend -> LookState.Disabled
                ApproachBehavior.Like, ApproachBehavior.FreeLike -> LikeState.Enabled
                ApproachBehavior.LikeInReviewWithMessage -> LikeState.DisabledWithMessage
                // Private mode, hide and block map to the same disabled like as an in-review like,
                // so the grid item cannot tell them apart.
                ApproachBehavior.LikeInReview, ApproachBehavior.PrivateMode, ApproachBehavior.Hide, ApproachBehavior.Block -> LikeState.Disabled
            }
        }
    }
}
