/*
 * Ends an ongoing group talk. It reads the current partner state and reloads the signed-in user,
 * then acts only for Join.Flow and Join.Active. In those states it builds a result from the
 * termination reason and from whether the user is the host. It then leaves the room, clears the
 * gift repository, dispatches a session Terminate action, and notifies Finish followed by Stop.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkResult
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkTerminationReason
import unnamed.ActionContext
import unnamed.AppState
import unnamed.PartnerSelection
import unnamed.GroupTalkEvent
import unnamed.Logger5
import unnamed.NotifyListener
import unnamed.PartnerUiState
import unnamed.Selector
import unnamed.SelectorMerger
import unnamed.TalkAction

/**
 * グループトークの終了処理。終了理由に応じた結果を決め、ルームを退出して終了を通知する。
 */
class TerminateSelectorMerger(
    private val creator: GroupTalkOngoingEngineActionCreator,
    private val reason: GroupTalkTerminationReason,
) : SelectorMerger() {

    override suspend fun execute(
        su: Selector<PartnerSelection>,
        ds: ActionContext<PartnerUiState, AppState>,
        kc: NotifyListener<GroupTalkEvent>,
    ) {
        val partnerState = su.current().uiState
        // If reloading the user fails or yields null, the method returns before anything is left,
        // dispatched or notified.
        val me = creator.meRepository.reloadMe().getOrNull() ?: return
        when (partnerState) {
            is PartnerUiState.RoomState.Joining -> {
                // For Flow, the reason given to the constructor is passed on unchanged.
                terminateOngoingRoom(creator, ds, kc, me, partnerState.createdRoom, reason)
            }
            is PartnerUiState.RoomState.Ongoing -> {
                // 状態に終了理由が無ければ生成時の reason を使う。
                val effectiveReason = partnerState.reason ?: reason
                terminateOngoingRoom(creator, ds, kc, me, partnerState.createdRoom, effectiveReason)
            }
            // Idle / Terminated では何もしない。
            is PartnerUiState.Idle, is PartnerUiState.RoomState.Terminated -> Unit
        }
    }

    companion object {
        /**
         * 終了理由と自分がホストかどうかから結果を決め、退出と終了の通知を行う。
         */
        private suspend fun terminateOngoingRoom(
            creator: GroupTalkOngoingEngineActionCreator,
            ds: ActionContext<PartnerUiState, AppState>,
            kc: NotifyListener<GroupTalkEvent>,
            me: Me,
            ongoing: GroupTalkCreatedRoom.Ongoing,
            reason: GroupTalkTerminationReason,
        ) {
            // Both lookups need a match: first throws NoSuchElementException if the user or a host
            // is missing from the member list.
            val myMember = ongoing.room.members.first { it.id.value == me.id }
            val host = ongoing.room.members.first { it.isHost }
            // The host's ID is wrapped as a user ID so that guest results can name who ran the
            // room.
            val hostId = CoreUserType.ID(host.id.value)
            val room = ongoing.room

            // The when covers every reason. For example, TimeLimit gives the host
            // ForHost.TimeLimitExceeded with no ID, while a guest gets ForGuest.TimeLimitExceeded
            // carrying hostId.
            val result = when (reason) {
                GroupTalkTerminationReason.Leave -> {
                    if (myMember.isHost) {
                        GroupTalkResult.Ongoing.ForHost.EndedByHost()
                    } else {
                        GroupTalkResult.Ongoing.ForGuest.EndedByHost(
                            hostUserId = hostId,
                        )
                    }
                }
                // Destroy and Ban always give guest results, whatever the user's host role.
                GroupTalkTerminationReason.Destroy -> {
                    GroupTalkResult.Ongoing.ForGuest.EndedByHost(
                        hostUserId = hostId,
                    )
                }
                GroupTalkTerminationReason.TimeLimit -> {
                    if (myMember.isHost) {
                        GroupTalkResult.Ongoing.ForHost.TimeLimitExceeded()
                    } else {
                        GroupTalkResult.Ongoing.ForGuest.TimeLimitExceeded(
                            hostUserId = hostId,
                        )
                    }
                }
                GroupTalkTerminationReason.Ban -> {
                    GroupTalkResult.Ongoing.ForGuest.BannedByHost()
                }
                // Error gives a result that is neither host- nor guest-specific.
                GroupTalkTerminationReason.Error -> {
                    GroupTalkResult.Ongoing.Error()
                }
            }

            // A failed leave is only logged, so the clearing, dispatch and notifications below
            // still run.
            creator.groupTalkUseCase.leaveRoom(room.id)
                .onFailure { error ->
                    Logger5.error("Ongoing.leaveRoom: error = $error")
                }
            creator.giftRepository.clearCache()

            // The session action and the Finish effect carry the same result object, and Stop is
            // sent last.
            ds.dispatch(TalkAction.SessionAction.Terminate(room = ongoing, result = result))
            kc.onNotify(GroupTalkEvent.GroupTalkEffect.Finish(roomId = room.id, result = result))
            kc.onNotify(GroupTalkEvent.GroupTalkAction.Stop)
        }
    }
}
