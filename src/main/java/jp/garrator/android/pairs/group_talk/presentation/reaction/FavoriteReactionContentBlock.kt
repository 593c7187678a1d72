/*
 * Passes a GroupTalkReactionInfo on to FavoriteReactionList. renderContent takes the reactions and
 * the paid-reaction flag from info and turns the reactions into an immutable list. It hands the
 * tooltip flag, the optional balloon, the shared drag slot and both callbacks through unchanged.
 * The block keeps no state of its own, and every call reads info again.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import androidx.compose.runtime.Composable
import com.skydoves.balloon.Balloon
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo
import unnamed.SlotState
import unnamed.toImmutableList

class FavoriteReactionContentBlock(
    private val info: GroupTalkReactionInfo,
    private val shouldShowReactionChangeTooltip: Boolean,
    private val changeBalloon: Balloon?,
    private val dragTargetInfo: SlotState<GroupTalkReaction>,
    private val onClickReaction: (GroupTalkReaction) -> Unit,
    private val onFavoritesChanged: () -> Unit
) {

    @Composable
    fun renderContent() {
        FavoriteReactionList(
            reactions = info.reactions.toImmutableList(),
            canUsePaidReaction = info.canUsePaidReaction,
            shouldShowReactionChangeTooltip = shouldShowReactionChangeTooltip,
            changeBalloon = changeBalloon,
            dragTargetInfo = dragTargetInfo,
            onClickReaction = onClickReaction,
            onFavoritesChanged = onFavoritesChanged
        )
    }
}
