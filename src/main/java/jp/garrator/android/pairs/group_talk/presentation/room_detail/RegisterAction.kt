/*
 * Registers the user for a room in two steps. It first reloads the current user's data, then hands
 * that result, the room id, the action context and the listener to the creator, which finishes the
 * registration.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

import unnamed.ActionContext
import unnamed.AppState
import unnamed.NotifyListener
import unnamed.StateSnapshot
import unnamed.Selector

internal class RegisterAction(
    private val creator: GroupTalkRoomDetailActionCreator,
    private val id: GroupTalkRoom.ID,
) : RoomDetailSelectorBase() {
    override suspend fun syncState(
        selector: Selector<out StateSnapshot>,
        actionContext: ActionContext<RoomDetailState, AppState>,
        listener: NotifyListener<GroupTalkRoomDetailViewModel.Action2>,
    ) {
        // If reloading fails, onSuccess skips its block. Registration then never starts and
        // nothing is dispatched or notified from here.
        creator.meRepository.reloadMe().onSuccess { me ->
            creator.performRegistration(id, me, actionContext, listener)
        }
    }
}
