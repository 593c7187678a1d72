/*
 * When the room is still joining, this loads the current user and the room's ongoing member list,
 * then records those members as partners and rebuilds remote user sessions from the joining users'
 * details. Every other room state ends quietly, and so does a failed user reload. A failed member
 * fetch is logged and turned into a terminate event with an error reason.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkTerminationReason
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

/**
 * The joining users' session details are passed unchanged into the session update, together with
 * the fetched members.
 */
class InitializeRemoteUserSessionsAction(
    private val creator: GroupTalkOngoingEngineActionCreator,
    private val joiningUsersDetail: List<GroupTalkOngoingMemberSession.SessionState.Detail>
) : SelectorMerger() {
    override suspend fun execute(
        selector: Selector<PartnerSelection>,
        context: ActionContext<PartnerUiState, AppState>,
        notifier: NotifyListener<GroupTalkEvent>
    ) {
        context.run {
            val partnerState = selector.select().uiState
            // Uses reloadMe. On failure the whole run block returns, so nothing is dispatched or
            // notified.
            val me = creator.meRepository.reloadMe()
                .getOrElse { return@run }

            // Only Joining does work. Running this after the talk is active, or after it has
            // ended, has no effect.
            when (val roomState = partnerState) {
                is PartnerUiState.Idle,
                is PartnerUiState.RoomState.Ongoing,
                is PartnerUiState.RoomState.Terminated -> return@run

                is PartnerUiState.RoomState.Joining -> {
                    // Members are requested for this room's id with the Ongoing room type.
                    creator.groupTalkUseCase.getRoomMembers(roomState.createdRoom.room.id, GroupTalkRoom.Type.Ongoing)
                        .onSuccess { result ->
                            dispatchGlobal(TalkAction.RoomAction.AddPartners(result))
                            // Dispatched after AddPartners and built from the same member result,
                            // plus the current user and the stored details.
                            dispatch(
                                TalkAction.SessionAction.UpdateRemoteUserSessions(
                                    me, joiningUsersDetail, result
                                )
                            )
                        }
                        .onFailure { error ->
                            Logger5.log("Ongoing.getRoomMembers: error = $error")
                            // The error is logged first, and then the listener is told to
                            // terminate the talk.
                            notifier.onNotify(
                                GroupTalkEvent.GroupTalkAction.Terminate(GroupTalkTerminationReason.Error)
                            )
                        }
                }
            }
        }
    }
}
