/*
 * Replaces one favorite reaction with another for an active talk, saves the new favorites list and
 * pushes it into both room and session state. The swap keeps list order and rebuilds full reaction
 * objects from the room's reaction list by id. If the new reaction is already a favorite, the
 * change is cancelled instead and nothing is saved.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.Resource.Resource
import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.NotifyListener
import unnamed.PartnerSelection
import unnamed.PartnerUiState
import unnamed.Selector
import unnamed.SelectorMerger
import unnamed.TalkAction

internal class UpdateFavoriteReactionAction(
    private val creator: GroupTalkOngoingEngineActionCreator,
    private val newReactionId: Resource.ID,
    private val oldReactionId: Resource.ID
) : SelectorMerger() {

    override suspend fun execute(
        su: Selector<PartnerSelection>,
        ds: ActionContext<PartnerUiState, AppState>,
        kc: NotifyListener<GroupTalkEvent>
    ) {
        // The selection state wraps the room state, and anything but an active talk returns before
        // the tooltip is dismissed.
        val s = su.current().uiState as? PartnerUiState.RoomState.Ongoing ?: return

        // 提案ボタンを非表示にする
        creator.groupTalkRepository.dismissReactionChangeTooltip()

        // 新しい絵文字がすでにお気に入りに含まれている場合は変更しない
        if (s.reactionInfo.favorites.map { it.id }.contains(newReactionId)) {
            ds.dispatch(TalkAction.SessionAction.ToggleReactionChangeTooltip)
            return
        }

        // リストを更新する
        val newReactions = s.reactionInfo.favorites.map {
            // Example: favorites [A, B, C] with old B and new D give [A, D, C]; if old is not in
            // the list, the same ids are saved unchanged.
            if (it.id == oldReactionId) newReactionId else it.id
        }

        // 新しい絵文字セットを反映させる
        creator.groupTalkRepository.saveFavoritesReaction(newReactions)

        // 保存後にStateを更新する
        val favoritesReaction =
            newReactions.map { id -> s.reactionInfo.reactions.first { it.id == id } }
        // The room copy keeps every other reactionInfo field and only swaps favorites, and the
        // session gets the same list right after.
        ds.dispatchGlobal(TalkAction.RoomAction.UpdateReaction(s.reactionInfo.copy(favorites = favoritesReaction)))
        ds.dispatch(TalkAction.SessionAction.UpdateFavoriteReaction(favoritesReaction))
    }
}
