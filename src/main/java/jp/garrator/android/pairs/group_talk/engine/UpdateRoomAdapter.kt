/*
 * Refreshes the Room of the current session while the group talk is Joined. The room is fetched
 * through the parent's use case for the existing session and set into a copy of that session. It
 * is then dispatched with the remaining seconds the parent computes from it, followed by an idle
 * session notification; failures are only logged.
 */
package jp.garrator.android.pairs.group_talk.engine

import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkAction
import unnamed.GroupTalkEffect
import unnamed.GroupTalkState
import unnamed.NotifyListener
import unnamed.Logger5
import unnamed.ScopedSelectorAdapter
import unnamed.Selector

/**
 * 最新の Room 状態に更新する ActionAdapter。
 *
 * Joined 状態の場合、現在のルームセッションから Room を取得して状態を更新します。
 */
internal class UpdateRoomAdapter(
    private val parent: GroupTalkWaitingEngineActionCreator,
) : ScopedSelectorAdapter() {

    override suspend fun execute(
        selector: Selector<GroupTalkState>,
        dispatcher: ActionContext<GroupTalkState, AppState>,
        consumer: NotifyListener<GroupTalkEffect>,
    ) {
        val state = selector.currentState

        if (state !is GroupTalkState.Joined) return

        val roomResult = parent.groupTalkUseCase.getRoomFromCreated(state.roomSession)
        if (roomResult.isSuccess) {
            val room = roomResult.getOrThrow()
            // The copy keeps every other session field and replaces only the room.
            val roomSession = state.roomSession.copy(room = room)
            dispatcher.dispatch(
                GroupTalkAction.StateAction.UpdateRoom(
                    room = roomSession,
                    currentLeftTimeSec = parent.remainingSecondsOf(roomSession.room)
                )
            )
            // StartLeftTimePolling is notified only after a successful update, never on failure.
            consumer.onNotify(GroupTalkEffect.Command.StartLeftTimePolling)
        }
        // This is separate from the success branch, and exceptionOrNull is null on success, so
        // only failed fetches are logged.
        roomResult.exceptionOrNull()?.let {
            Logger5.error("Waiting.getRoom: error = $it")
        }
    }
}
