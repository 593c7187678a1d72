/*
 * Reacts to one remote user joining, depending on the room phase. While the room is joining, the
 * detail is dispatched as it is. During an active talk, the member is fetched by room uid and then
 * added as a partner and joined to a session. Idle and terminated rooms ignore the event, and a
 * failed fetch is only logged.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.Logger5
import unnamed.NotifyListener
import unnamed.PartnerStateSnapshot
import unnamed.PartnerUiState
import unnamed.Selector
import unnamed.SelectorMerger
import unnamed.TalkAction

/**
 * The detail supplies the roomUid used for the member lookup and is reused when the member is
 * joined.
 */
class RemoteUserJoinedAction(
    private val detail: GroupTalkOngoingMemberSession.SessionState.Detail,
    private val creator: GroupTalkOngoingEngineActionCreator
) : SelectorMerger() {
    override suspend fun execute(
        selector: Selector<PartnerStateSnapshot>,
        context: ActionContext<PartnerUiState, AppState>,
        notifier: NotifyListener<GroupTalkEvent>
    ) {
        context.run {
            val roomState = selector.select().partnerUiState()

            when (roomState) {
                is PartnerUiState.Idle -> return@run

                is PartnerUiState.RoomState.Joining -> {
                    // No member lookup happens here; only the raw session detail is recorded.
                    dispatch(TalkAction.SessionAction.RemoteUserJoined(detail))
                }

                is PartnerUiState.RoomState.ActiveTalkState -> {
                    // Looks up a single member by the room's id and the joining user's roomUid.
                    creator.groupTalkUseCase.getRoomMember(
                        roomState.talk.room.id,
                        detail.roomUid
                    ).onSuccess { result ->
                        dispatch(TalkAction.RoomAction.AddPartner(result))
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
}
