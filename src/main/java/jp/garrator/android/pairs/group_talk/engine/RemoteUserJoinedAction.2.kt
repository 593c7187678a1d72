/*
 * Handles a remote user joining a group talk by adding that user's member data to both app-wide
 * and group-talk state. It reads the room ID from the current state, fetches the member's summary
 * by room ID and the remote user's roomUid, then dispatches a global AddPartnerAction followed by
 * a scoped AddRemoteSession. Initial and Prepared states end the action before any request is
 * made, and a failed fetch is only logged.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession
import unnamed.ActionContext
import unnamed.AddPartnerAction
import unnamed.AppState
import unnamed.GroupTalkAction
import unnamed.GroupTalkEffect
import unnamed.GroupTalkState
import unnamed.Logger5
import unnamed.NotifyListener
import unnamed.ScopedSelectorAdapter
import unnamed.Selector

// 相手が入室したとき
class RemoteUserJoinedAction(
    private val creator: GroupTalkWaitingEngineActionCreator,
    private val remoteUser: GroupTalkWaitingMemberSession.RemoteUser,
): ScopedSelectorAdapter<GroupTalkState>() {

    override suspend fun execute(
        selector: Selector<GroupTalkState>,
        context: ActionContext<GroupTalkState, AppState>,
        notifier: NotifyListener<GroupTalkEffect>
    ) {

        // 現在の状態からルームIDを取得
        val state = selector.select()
        // Declared without a value so that each branch either returns early or assigns it once;
        // only Joining and Joined carry a room session to read the ID from.
        val roomId: GroupTalkRoom.ID
        when (state) {
            is GroupTalkState.Initial -> return
            is GroupTalkState.Prepared -> return
            is GroupTalkState.Joining ->
                roomId = state.roomSession.room.id
            is GroupTalkState.Joined ->
                roomId = state.roomSession.room.id
        }

        val remoteGroupTalk = creator.groupTalkUseCase.getRoomMember(roomId, remoteUser.roomUid)
        // The global partner action is dispatched before the scoped session action, so app-wide
        // state receives the summary first.
        remoteGroupTalk.onSuccess { remoteSummary ->

            // 相手のメンバー情報を追加
            context.dispatchGlobal(
                AddPartnerAction(remoteSummary)
            )

            // AddRemoteSession
            context.dispatch(
                GroupTalkAction.StateAction.AddRemoteSession(
                    remoteSummary,
                    remoteUser,
                ),
            )
        }

        // On failure nothing is dispatched or notified, so state stays as it was.
        remoteGroupTalk.onFailure { error ->
            Logger5.error("Waiting.getRoomMember: error = $error")
        }
    }
}
