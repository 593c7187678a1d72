/*
 * Loads a waiting group-talk room and moves the state from Initial to Joining. execute first
 * fetches the reaction info. It then looks up the stored room by roomId, and a failed lookup
 * finishes the room with EndedBySelf instead of loading it. loadWaitingRoom acts only when the
 * current state is Initial. For a host it joins at once; for anyone else it first refreshes the
 * room through the use case. Effects for engine start, room loaded, idle and missing permission go
 * out through the notifier in a fixed order after ToJoining.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkResult
import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkAction
import unnamed.GroupTalkEffect
import unnamed.GroupTalkState
import unnamed.Logger
import unnamed.NotifyListener
import unnamed.PermissionChecker
import unnamed.ScopedSelectorAdapter
import unnamed.Selector
import unnamed.TalkAction

class WaitingRoomInitializer(
    private val creator: GroupTalkWaitingEngineActionCreator,
    private val roomId: GroupTalkRoom.ID,
    private val isMeHost: Boolean
) : ScopedSelectorAdapter() {

    override suspend fun execute(
        selector: Selector<GroupTalkState>,
        context: ActionContext<GroupTalkState, AppState>,
        notifier: NotifyListener<GroupTalkEffect>
    ) {
        // リアクション一覧を取得する
        //（注）取得できない場合はログを出して空のリアクション情報で続行する
        creator.groupTalkUseCase.getReactionsInfo()
            .onSuccess { reactionInfo ->
                context.dispatchGlobal(TalkAction.RoomAction.UpdateReaction(reactionInfo))
                context.dispatch(GroupTalkAction.StateAction.InitializeReaction(reactionInfo))
            }
            .onFailure { error ->
                Logger.error("Waiting.getReactionsInfo: error = $error")
                context.dispatch(GroupTalkAction.StateAction.InitializeReaction(GroupTalkReactionInfo.empty()))
            }

        creator.groupTalkRepository.getMemoryRoom(roomId)
            .onSuccess { room ->
                loadWaitingRoom(room, selector, context, notifier)
            }
            .onFailure { error ->
                Logger.error("Waiting.getWaitingRoom: error = $error")
                // Without the room there is nothing to join, so the room is ended as EndedBySelf
                // and loadWaitingRoom is never called.
                notifier.onNotify(
                    GroupTalkEffect.Effect.Effect_FinishRoom(
                        roomId,
                        GroupTalkResult.Waiting.EndedBySelf()
                    )
                )
            }
    }

    private suspend fun loadWaitingRoom(
        room: GroupTalkCreatedRoom.Pending.Waiting,
        selector: Selector<GroupTalkState>,
        context: ActionContext<GroupTalkState, AppState>,
        notifier: NotifyListener<GroupTalkEffect>
    ) {
        // Only Initial triggers setup. Joining or Joined emit Effect_StartPreview, and Prepared does
        // nothing, so a repeated execute does not dispatch ToJoining again.
        when (selector.current()) {
            is GroupTalkState.Initial -> {
                val isMicGranted = PermissionChecker.hasCameraPermission(creator.application) &&
                    PermissionChecker.hasRecordAudioPermission(creator.application)
                // A failed or missing user state counts as zero free starts, and this value
                // reaches ToJoining only in the host branch.
                val remainingFreeStarts = creator.groupTalkRepository.getUserState().getOrNull()?.freeStarts ?: 0
                // The flags are inverted: a tooltip is marked displayed when the repository
                // reports it has not been shown. For example, hasShownReactionTapTooltip()
                // returning false gives true.
                val isReactionTapTooltipDisplayed = !creator.groupTalkRepository.hasShownReactionTapTooltip()
                val isReactionChangeTooltipDisplayed = !creator.groupTalkRepository.hasShownReactionChangeTooltip()
                when {
                    isMeHost -> {
                        // ホストの場合は、即時Joiningの状態にする
                        val remainingSeconds = creator.remainingSecondsOf(room.room)
                        context.dispatch(
                            GroupTalkAction.StateAction.ToJoining(
                                room,
                                isMeHost,
                                isMicGranted,
                                remainingFreeStarts,
                                isReactionTapTooltipDisplayed,
                                isReactionChangeTooltipDisplayed,
                                remainingSeconds
                            )
                        )
                        // The engine effect is sent only after ToJoining has been dispatched, and
                        // only when call permission is granted. Without permission, Effect_RequestPermissions
                        // is sent after the when instead.
                        if (isMicGranted) {
                            notifier.onNotify(GroupTalkEffect.Command.Waiting(room))
                        }
                    }

                    else -> {
                        // ホスト以外の場合は、部屋の最新情報を取得してからJoiningの状態にする
                        creator.groupTalkUseCase.getRoomFromCreated(room)
                            .onSuccess { updatedRoom ->
                                val waitingRoom = room.copy(room = updatedRoom)
                                val remainingSeconds = creator.remainingSecondsOf(waitingRoom.room)
                                context.dispatch(
                                    GroupTalkAction.StateAction.ToJoining(
                                        waitingRoom,
                                        isMeHost,
                                        isMicGranted,
                                        0,
                                        isReactionTapTooltipDisplayed,
                                        isReactionChangeTooltipDisplayed,
                                        remainingSeconds
                                    )
                                )
                                if (isMicGranted) {
                                    notifier.onNotify(GroupTalkEffect.Command.Waiting(waitingRoom))
                                }

                                // For non-hosts, StartRoomInfoPolling follows ToJoining and any engine
                                // initialization. StartLeftTimePolling follows it only when the refreshed
                                // room type is no longer waiting.
                                notifier.onNotify(GroupTalkEffect.Command.StartRoomInfoPolling)
                                if (!waitingRoom.room.type.isWaiting) {
                                    // 部屋がすでに待機中でなければIdleに進める
                                    notifier.onNotify(GroupTalkEffect.Command.StartLeftTimePolling)
                                }
                            }
                            .onFailure { error ->
                                Logger.error("Waiting.getRoom: error = $error")
                                // A failed refresh ends the room the same way as a failed memory
                                // lookup, and no ToJoining is dispatched.
                                notifier.onNotify(
                                    GroupTalkEffect.Effect.Effect_FinishRoom(
                                        roomId,
                                        GroupTalkResult.Waiting.EndedBySelf()
                                    )
                                )
                            }
                    }
                }
                // This runs after either branch, including a failed refresh, so a missing call
                // permission is reported once per Initial load.
                if (!isMicGranted) {
                    notifier.onNotify(GroupTalkEffect.Effect.Effect_RequestPermissions)
                }
            }

            is GroupTalkState.Joining, is GroupTalkState.Joined -> {
                notifier.onNotify(GroupTalkEffect.Effect.Effect_StartPreview)
            }

            is GroupTalkState.Prepared -> Unit
        }
    }
}
