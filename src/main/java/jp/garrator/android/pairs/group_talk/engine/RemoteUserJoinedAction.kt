/*
 * Reacts to one remote user joining, depending on the room phase. While the room is joining, the
 * detail is dispatched as it is. During an active talk, the member is fetched by room uid and then
 * added as a partner and joined to a session. Idle and terminated rooms ignore the event, and a
 * failed fetch is only logged.
 *
 * Merged in from RemoteUserJoinedAction.2.kt, as the nested class Waiting:
 * Handles a remote user joining a group talk by adding that user's member data to both app-wide
 * and group-talk state. It reads the room ID from the current state, fetches the member's summary
 * by room ID and the remote user's roomUid, then dispatches a global AddPartnerAction followed by
 * a scoped AddRemoteSession. Initial and Prepared states end the action before any request is
 * made, and a failed fetch is only logged.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.Logger5
import unnamed.NotifyListener
import unnamed.PartnerSelection
import unnamed.PartnerUiState
import unnamed.Selector
import unnamed.SelectorMerger
import unnamed.TalkAction
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession
import unnamed.GroupTalkAction
import unnamed.GroupTalkEffect
import unnamed.GroupTalkState
import unnamed.ScopedSelectorAdapter

/**
 * The detail supplies the roomUid used for the member lookup and is reused when the member is
 * joined.
 */
// 相手が入室したとき
class RemoteUserJoinedAction(
    private val detail: GroupTalkOngoingMemberSession.SessionState.Detail,
    private val creator: GroupTalkOngoingEngineActionCreator,
) : SelectorMerger() {
    override suspend fun execute(
        selector: Selector<PartnerSelection>,
        context: ActionContext<PartnerUiState, AppState>,
        notifier: NotifyListener<GroupTalkEvent>
    ) {
        context.run {
            val roomState = selector.select().uiState

            when (roomState) {
                is PartnerUiState.Idle -> return@run

                is PartnerUiState.RoomState.Joining -> {
                    // No member lookup happens here; only the raw session detail is recorded.
                    dispatch(TalkAction.SessionAction.RemoteUserJoined(detail))
                }

                is PartnerUiState.RoomState.Ongoing -> {
                    // Looks up a single member by the room's id and the joining user's roomUid.
                    creator.groupTalkUseCase.getRoomMember(
                        roomState.createdRoom.room.id,
                        detail.roomUid
                    ).onSuccess { result ->
                        dispatchGlobal(TalkAction.RoomAction.AddPartner(result))
                        // Pairs the fetched member with the original detail. It is dispatched
                        // after AddPartner and uses the same result.
                        dispatch(TalkAction.SessionAction.JoinMember(result, detail))
                    }.onFailure { error ->
                        Logger5.log("Ongoing.getRoomMember: error = $error")
                    }
                }

                is PartnerUiState.RoomState.Terminated -> return@run
            }
        }
    }

    /** The waiting room's form of the action: the remote user is added to both states. */
    class Waiting(
        private val creator: GroupTalkWaitingEngineActionCreator,
        private val remoteUser: GroupTalkWaitingMemberSession.RemoteUser,
    ) : ScopedSelectorAdapter() {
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
                TalkAction.RoomAction.AddPartner(remoteSummary)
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
}
