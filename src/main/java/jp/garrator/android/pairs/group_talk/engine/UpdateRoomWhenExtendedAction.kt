/*
 * Extends an active talk's room through the use case and, when the returned room is still ongoing,
 * stores it with a freshly computed remaining time. Session state is updated before any effect is
 * sent. Then a toast is shown, and the creator sends the room's time effects through the same
 * listener.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import unnamed.AbstractSelectorCombiner
import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.NotifyListener
import unnamed.PartnerUiState
import unnamed.Selector
import unnamed.StringIds
import unnamed.TalkAction

internal class UpdateRoomWhenExtendedAction(
    private val creator: GroupTalkOngoingEngineActionCreator
) : AbstractSelectorCombiner() {
    override suspend fun execute(
        su: Selector<PartnerUiState>,
        ds: ActionContext<PartnerUiState, AppState>,
        kc: NotifyListener<GroupTalkEvent>
    ) {
        val state = su.current()
        // Only an active talk holds a created room to extend, so other states return without
        // calling the use case.
        if (state !is PartnerUiState.RoomState.Ongoing) return

        creator.groupTalkUseCase.getRoomFromCreated(state.createdRoom)
            .onSuccess { room ->
                // 進行中のルーム以外は何もしない
                val nextRoom = room as? GroupTalkRoom.Ongoing ?: return@onSuccess
                // Stateを先に更新してからエフェクトを送る
                val nextCreatedRoom = state.createdRoom.copy(room = nextRoom)
                // Computed from the extended room rather than the old one, so the dispatched time
                // matches the room being stored.
                val nextRemainingSeconds = creator.calculateRemainingSeconds(nextCreatedRoom.room)
                ds.dispatch(TalkAction.SessionAction.ExtendTalk(nextCreatedRoom, nextRemainingSeconds))

                kc.onNotify(GroupTalkEvent.GroupTalkEffect.ShowToast(creator.application.getString(StringIds.common_toast_extend)))

                creator.emitRoomTimeEffects(nextRoom, kc)
            }
    }
}
