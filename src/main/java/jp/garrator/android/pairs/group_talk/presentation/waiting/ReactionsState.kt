/*
 * Describes reaction controls as a closed set of states, each exposing the same eight read-only
 * properties so a reader never has to check the subtype. Hidden and the Shown variants Idle and
 * Inactive carry fixed values: empty reaction info, an empty animation list, every flag false and
 * visibility 8. Only Calling takes its values from its caller, and it is the one state where
 * reactions are enabled.
 */
package jp.garrator.android.pairs.group_talk.presentation.waiting

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo
import unnamed.CollectionUtils
import unnamed.ImmutableList3
import unnamed.ReactionItem

sealed class ReactionsState {
    /**
     * This is a raw Int. The fixed states all set 8, and Calling keeps whatever value its caller
     * passes, with no range check here.
     */
    abstract val reactionButtonVisibility: Int

    abstract val reactionInfo: GroupTalkReactionInfo

    abstract val animationReactions: ImmutableList3<ReactionItem>

    abstract val shouldShowReactionChangeTooltip: Boolean

    abstract val shouldShowReactionTapTooltip: Boolean

    abstract val isReactionEnabled: Boolean

    abstract val isShowingAllReaction: Boolean

    abstract val isShowingFavoriteReaction: Boolean

    // While every reaction is shown, the reaction panel covers the host's controls and the time
    // left (a guess: no file shows the rule).
    val hidesHostControls: Boolean get() = isShowingAllReaction

    val hidesLeftTime: Boolean get() = isShowingAllReaction

    /**
     * Its values match Idle and Inactive, but it is not a Shown subtype, so a when over Shown does
     * not reach it.
     */
    object Hidden : ReactionsState() {
        override val reactionButtonVisibility: Int = 8

        override val reactionInfo: GroupTalkReactionInfo = GroupTalkReactionInfo.empty()

        override val animationReactions: ImmutableList3<ReactionItem> = CollectionUtils.emptyImmutableList()

        override val shouldShowReactionChangeTooltip: Boolean = false

        override val shouldShowReactionTapTooltip: Boolean = false

        override val isReactionEnabled: Boolean = false

        override val isShowingAllReaction: Boolean = false

        override val isShowingFavoriteReaction: Boolean = false
    }

    /**
     * Because Shown is sealed, a when over it must handle Idle, Inactive and Calling. Idle and
     * Inactive differ only by type.
     */
    sealed class Shown : ReactionsState() {
        object Idle : Shown() {
            override val reactionButtonVisibility: Int = 8

            override val reactionInfo: GroupTalkReactionInfo = GroupTalkReactionInfo.empty()

            override val animationReactions: ImmutableList3<ReactionItem> = CollectionUtils.emptyImmutableList()

            override val shouldShowReactionChangeTooltip: Boolean = false

            override val shouldShowReactionTapTooltip: Boolean = false

            override val isReactionEnabled: Boolean = false

            override val isShowingAllReaction: Boolean = false

            override val isShowingFavoriteReaction: Boolean = false
        }

        object Inactive : Shown() {
            override val reactionButtonVisibility: Int = 8

            override val reactionInfo: GroupTalkReactionInfo = GroupTalkReactionInfo.empty()

            override val animationReactions: ImmutableList3<ReactionItem> = CollectionUtils.emptyImmutableList()

            override val shouldShowReactionChangeTooltip: Boolean = false

            override val shouldShowReactionTapTooltip: Boolean = false

            override val isReactionEnabled: Boolean = false

            override val isShowingAllReaction: Boolean = false

            override val isShowingFavoriteReaction: Boolean = false
        }

        /**
         * This is the only variant built per call. As a data class, two Calling values with equal
         * fields compare equal.
         */
        data class Calling(
            override val isShowingFavoriteReaction: Boolean,
            override val isShowingAllReaction: Boolean,
            override val reactionInfo: GroupTalkReactionInfo,
            override val reactionButtonVisibility: Int,
            override val animationReactions: ImmutableList3<ReactionItem>,
            override val shouldShowReactionTapTooltip: Boolean,
            override val shouldShowReactionChangeTooltip: Boolean,
        ) : Shown() {
            /**
             * This is fixed rather than taken as a constructor parameter, so every Calling enables
             * reactions and no other state does.
             */
            override val isReactionEnabled: Boolean = true
        }
    }
}
