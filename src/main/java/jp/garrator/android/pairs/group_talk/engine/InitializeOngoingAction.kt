/*
 * Initializes an ongoing group talk from a snapshot holding the partner UI state and the reaction
 * info. It reads whether the two reaction tooltips have been shown, reloads the current user and
 * loads the room's in-memory state. Depending on the UI state and the launch source, it then does
 * one of three things: dispatches an initialized action and requests engine initialization,
 * reports that the talk finished, or does nothing. If the room fails to load, it sends a finish
 * with an error result followed by a stop event.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkLaunchSource
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkResult
import unnamed.ActionContext
import unnamed.GroupTalkEvent
import unnamed.PartnerSelection
import unnamed.Logger
import unnamed.NotifyListener
import unnamed.PartnerUiState
import unnamed.Selector
import unnamed.SelectorMerger
import unnamed.TalkAction

/**
 * 通話中機能を初期化する
 */
class InitializeOngoingAction(
    private val creator: GroupTalkOngoingEngineActionCreator,
    private val roomId: GroupTalkRoom.ID,
    private val launchSource: GroupTalkLaunchSource,
    private val isLocalAudioEnabled: Boolean,
    private val isLocalVideoEnabled: Boolean,
) : SelectorMerger() {
    override suspend fun execute(
        su: Selector<PartnerSelection>,
        ds: ActionContext<PartnerUiState, unnamed.AppState>,
        kc: NotifyListener<unnamed.GroupTalkEvent>,
    ) {
        val snapshot = su.current()
        val state = snapshot.uiState
        // The reaction info is the app's (loaded with the waiting room); a talk opened without it
        // loads it here.
        val info = snapshot.reactionInfo ?: creator.groupTalkUseCase.getReactionsInfo().getOrElse {
            Logger.error("Ongoing.getReactionsInfo: error = $it")
            notifyFinishWithError(kc)
            return
        }

        val repository = creator.groupTalkRepository
        // Both flags are inverted, so each is true when the repository reports that the tooltip
        // has not been shown yet.
        val isTapTooltip = repository.hasShownReactionTapTooltip().not()
        val isChangeTooltip = repository.hasShownReactionChangeTooltip().not()

        // If reloading the current user fails, Finish with an ongoing error and Stop are sent,
        // with no room loaded.
        val me = creator.meRepository.reloadMe()
            .getOrElse {
                Logger.error("Ongoing.reloadMe: error = $it")
                notifyFinishWithError(kc)
                return
            }

        repository.getMemoryRoomState(roomId)
            .onSuccess { ongoing ->
                val act = {
                    onOngoingRoomLoaded(
                        ds = ds,
                        ongoing = ongoing,
                        creator = creator,
                        source = launchSource,
                        isLocalAudioEnabled = isLocalAudioEnabled,
                        isLocalVideoEnabled = isLocalVideoEnabled,
                        isTapTooltip = isTapTooltip,
                        isChangeTooltip = isChangeTooltip,
                        info = info,
                        kc = kc,
                        me = me,
                    )
                }

                // Initialization runs from Idle, or from Terminated when the launch source is
                // Normal or SupportTool. A Terminated room opened from a Notification or
                // TalkDetail instead reports Finish with the stored room id and result. Joining
                // and an active talk are left untouched.
                when (val s = state) {
                    is PartnerUiState.Idle -> act()

                    is PartnerUiState.RoomState -> when (s) {
                        is PartnerUiState.RoomState.Terminated -> when (launchSource) {
                            is GroupTalkLaunchSource.SupportTool,
                            is GroupTalkLaunchSource.Normal -> act()
                            is GroupTalkLaunchSource.Notification,
                            is GroupTalkLaunchSource.TalkDetail -> {
                                kc.onNotify(
                                    GroupTalkEvent.GroupTalkEffect.Finish(
                                        roomId = s.createdRoom.room.id,
                                        result = s.result
                                    )
                                )
                            }
                        }

                        is PartnerUiState.RoomState.Joining,
                        is PartnerUiState.RoomState.Ongoing -> return
                    }
                }
            }
            .onFailure {
                // On a load failure, Finish is sent with the requested room id and a generic
                // ongoing error, and Stop follows it in that order.
                Logger.error("Ongoing.getOngoingRoom: error = $it")
                notifyFinishWithError(kc)
            }
    }

    private fun notifyFinishWithError(kc: NotifyListener<unnamed.GroupTalkEvent>) {
        kc.onNotify(
            GroupTalkEvent.GroupTalkEffect.Finish(
                roomId = roomId,
                result = GroupTalkResult.Ongoing.Error(),
            )
        )
        kc.onNotify(
            GroupTalkEvent.GroupTalkAction.Stop
        )
    }

    private fun onOngoingRoomLoaded(
        ds: ActionContext<PartnerUiState, unnamed.AppState>,
        ongoing: GroupTalkCreatedRoom.Ongoing,
        creator: GroupTalkOngoingEngineActionCreator,
        source: GroupTalkLaunchSource,
        isLocalAudioEnabled: Boolean,
        isLocalVideoEnabled: Boolean,
        isTapTooltip: Boolean,
        isChangeTooltip: Boolean,
        info: GroupTalkReactionInfo,
        kc: NotifyListener<unnamed.GroupTalkEvent>,
        me: Me,
    ) {
        // first throws NoSuchElementException if the current user is not among the room's members.
        // The host flag below comes from this matching entry.
        val member = ongoing.room.members
            .first { member -> member.id.value == me.id }

        // ongoingTime is the remaining seconds that the creator computes from the room at this
        // moment.
        ds.dispatch(
            TalkAction.SessionAction.ToInitialized(
                createdRoom = ongoing,
                source = source,
                isLocalAudioEnabled = isLocalAudioEnabled,
                isLocalVideoEnabled = isLocalVideoEnabled,
                isMeHost = member.isHost,
                shouldShowReactionTapTooltip = isTapTooltip,
                shouldShowReactionChangeTooltip = isChangeTooltip,
                reactionInfo = info,
                currentLeftTimeSec = creator.calculateRemainingSeconds(
                    room = ongoing.room
                ),
            )
        )

        // The engine is asked to initialize only after the initialized state action has been
        // dispatched.
        kc.onNotify(
            GroupTalkEvent.GroupTalkAction.InitializeEngine(
                room = ongoing,
                source = source,
            )
        )
    }
}
