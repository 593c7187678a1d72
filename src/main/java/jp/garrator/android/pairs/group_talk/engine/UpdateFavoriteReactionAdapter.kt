/*
 * Replaces one favorite reaction with another while the group talk is Joined. The tooltip is
 * dismissed, then the new favorite ID list is built by swapping old for new, saved through the
 * repository, and resolved to reaction objects. Those objects go both to app state as a copied
 * reaction info and to group-talk state.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.Resource.Resource
import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkAction
import unnamed.GroupTalkEffect
import unnamed.GroupTalkState
import unnamed.NotifyListener
import unnamed.ScopedSelectorAdapter
import unnamed.Selector
import unnamed.TalkAction

/**
 * お気に入りのリアクションを更新する ActionAdapter。
 */
internal class UpdateFavoriteReactionAdapter(
    private val parent: GroupTalkWaitingEngineActionCreator,
    private val newFavorite: Resource.ID,
    private val oldFavorite: Resource.ID,
) : ScopedSelectorAdapter() {

    override suspend fun execute(
        selector: Selector<GroupTalkState>,
        dispatcher: ActionContext<GroupTalkState, AppState>,
        consumer: NotifyListener<GroupTalkEffect>,
    ) {
        val state = selector.currentState
        if (state !is GroupTalkState.Joined) return
        // Runs before the duplicate check, so the tooltip is dismissed even when the favorites
        // stay unchanged.
        parent.groupTalkRepository.dismissReactionChangeTooltip()
        val favorites = state.reactionInfo.favorites
        if (favorites.map { it.id }.contains(newFavorite)) {
            // 既にお気に入りに含まれている場合は変更しない
            dispatcher.dispatch(GroupTalkAction.StateAction.ClearTalkFields)
        } else {
            // Order is kept. For example, favorites A, B, C with oldFavorite B and newFavorite D
            // give A, D, C. If oldFavorite is absent, the same IDs are saved unchanged.
            val newFavorites = favorites.map { favorite ->
                if (favorite.id == oldFavorite) {
                    newFavorite
                } else {
                    favorite.id
                }
            }
            parent.groupTalkRepository.saveFavoritesReaction(newFavorites)

            // Each saved ID must appear in reactionInfo.reactions, because first throws when no
            // reaction matches.
            val favoriteReactions = newFavorites.map { id ->
                state.reactionInfo.reactions.first { it.id == id }
            }
            dispatcher.dispatchGlobal(
                TalkAction.RoomAction.UpdateReaction(
                    reactionInfo = state.reactionInfo.copy(
                        favorites = favoriteReactions
                    ),
                )
            )
            // Group-talk state receives the same resolved list that app state got above.
            dispatcher.dispatch(GroupTalkAction.StateAction.UpdateFavoriteReaction(favoriteReactions))
        }
    }
}
