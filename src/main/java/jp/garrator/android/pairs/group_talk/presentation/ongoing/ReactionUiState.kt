/*
 * Models the reaction area's state as a sealed hierarchy: Hidden, or Shown in one of the phases
 * Idle, Calling or Ended. Callers can branch on the subtype or read the two abstract properties.
 * Only Calling carries data and reports isVisible as true. The other three are singletons that fix
 * the button to View.GONE and keep an empty reaction info and an empty animation list privately.
 */
package jp.garrator.android.pairs.group_talk.presentation.ongoing

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo
import unnamed.CollectionUtils
import unnamed.ImmutableList3
import unnamed.ReactionItem

sealed class ReactionUiState {
    /**
     * Holds an android View visibility constant such as View.GONE, so it can be passed straight to
     * a view's visibility setter.
     */
    abstract val reactionButtonVisibility: Int

    abstract val isVisible: Boolean

    /**
     * 非表示
     */
    object Hidden : ReactionUiState() {
        override val isVisible: Boolean = false
        private val reactionInfo: GroupTalkReactionInfo = GroupTalkReactionInfo.empty()

        /**
         * リアクションボタンを非表示にする
         */
        override val reactionButtonVisibility: Int = View.GONE
        private val animationReactions: ImmutableList3<ReactionItem> = CollectionUtils.emptyImmutableList()
    }

    sealed class Shown : ReactionUiState() {

        object Idle : Shown() {
            override val isVisible: Boolean = false
            private val reactionInfo: GroupTalkReactionInfo = GroupTalkReactionInfo.empty()

            /**
             * リアクションボタンを非表示にする
             */
            override val reactionButtonVisibility: Int = View.GONE
            private val animationReactions: ImmutableList3<ReactionItem> = CollectionUtils.emptyImmutableList()
        }

        /**
         * The only state that carries data. Unlike the singleton states, its button visibility is
         * supplied by whoever builds it rather than fixed to View.GONE.
         */
        data class Calling(
            val isShowingFavoriteReaction: Boolean,
            val isShowingAllReaction: Boolean,
            val reactionInfo: GroupTalkReactionInfo,
            override val reactionButtonVisibility: Int,
            val animationReactions: ImmutableList3<ReactionItem>,
            val shouldShowReactionTapTooltip: Boolean,
            val shouldShowReactionChangeTooltip: Boolean,
        ) : Shown() {
            /**
             * Of all the subclasses, only this one reports true.
             */
            override val isVisible: Boolean = true
        }

        object Ended : Shown() {
            override val isVisible: Boolean = false
            private val reactionInfo: GroupTalkReactionInfo = GroupTalkReactionInfo.empty()

            /**
             * リアクションボタンを非表示にする
             */
            override val reactionButtonVisibility: Int = View.GONE
            private val animationReactions: ImmutableList3<ReactionItem> = CollectionUtils.emptyImmutableList()
        }
    }
}
