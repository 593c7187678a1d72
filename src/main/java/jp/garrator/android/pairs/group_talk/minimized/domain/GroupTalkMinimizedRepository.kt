/*
 * Produces the state of a minimized group talk view by merging three sources: a room recovered
 * from the server once the app is ready, the waiting engine's state and the calling engine's
 * events. At construction it starts a session-scoped coroutine that waits for the first app state
 * meeting every readiness condition and calls recover once. Only after that does it start watching
 * calling-engine disconnects. recover writes the recovered room, or Idle on failure, into a shared
 * state flow, and the disconnect watcher resets that flow to Idle. observeMinimizedState lets any
 * live room state from the engines override the stored one.
 */
package jp.garrator.android.pairs.group_talk.minimized.domain

import android.app.Application
import androidx.core.os.ConfigurationCompat

import java.time.Duration
import java.time.format.DateTimeFormatter
import java.util.Locale

import jp.garrator.android.pairs.core.main.legacy.android.app.AppLaunchCompletion
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.group_talk.domain.usecase.GroupTalkUseCase
import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

import unnamed.AppAction
import unnamed.AppState
import unnamed.CallingEngineHandler
import unnamed.Environment
import unnamed.GroupTalkState
import unnamed.MeRepository
import unnamed.PartnerState
import unnamed.PartnerUiState
import unnamed.R
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ServiceAvailableRepository
import unnamed.SessionCoroutineScope
import unnamed.WaitingEngineHandler

/**
 * init subscribes to the app store and service availability as soon as an instance is built. Every
 * coroutine this class launches runs in sessionCoroutineScope.
 */
class GroupTalkMinimizedRepository(
    private val application: Application,
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val groupTalkUseCase: GroupTalkUseCase,
    private val serviceAvailableRepository: ServiceAvailableRepository,
    private val sessionCoroutineScope: SessionCoroutineScope,
    private val callingEngineHandler: CallingEngineHandler,
    private val waitingEngineHandler: WaitingEngineHandler,
    private val meRepository: MeRepository,
    private val environment: Environment,
) {
    /**
     * Fallback state, used when neither engine reports a room. It starts at Idle, and only recover
     * and the disconnect watcher in init write it.
     */
    private val minimizedStateFlow = MutableStateFlow<GroupTalkMinimizedState>(GroupTalkMinimizedState.Idle)

    init {
        // The two collects run one after the other in this single coroutine. The disconnect
        // watcher below starts only after take(1) has let one app state through, so nothing
        // watches disconnects until the app meets every condition.
        sessionCoroutineScope.launch {
            // Recovers an ongoing room once, as soon as the app is ready.
            combine(
                appStore.stateFlow,
                serviceAvailableRepository.observeItem(),
                ::Pair,
            ).filter { (_, serviceAvaliable) ->
                serviceAvaliable.isGroupTalkEnabled
            }.map { (appState, _) ->
                appState
            }.filter { appState ->
                appState.hasSessions()
            }.filter { appState ->
                appState.isCurrentEnvironment(environment = environment)
            }.filter { appState ->
                appState.currentSession is PartnerState.LoggedInState
            }.filter { appState ->
                appState.launchCompletion == AppLaunchCompletion.Completed
            }.take(1)
                .collect {
                    // Runs at most once per instance, because take(1) completes the flow after the
                    // first state that passes the availability, session, environment, login and
                    // launch-completion filters.
                    recover()
                }

            // This collect keeps the coroutine suspended for as long as events keeps emitting.
            callingEngineHandler.events.collect {
                // A disconnect is the calling engine outside any room (Idle or Terminated).
                // Only a stored room state is cleared, and a disconnect while the stored state is
                // already Idle emits nothing. Since nothing else resets minimizedStateFlow, this
                // is what removes a recovered room after its call disconnects.
                if (!it.isInRoom && minimizedStateFlow.value is GroupTalkMinimizedState.RoomState) {
                    minimizedStateFlow.emit(GroupTalkMinimizedState.Idle)
                }
            }
        }
    }

    /** The locale of the application's configuration, as currentLocale reads it in composed UI. */
    private fun locale(): Locale =
        ConfigurationCompat.getLocales(application.resources.configuration).get(0) ?: Locale.getDefault()

    /**
     * Returns the seconds from startAt shifted by elapsedSec up to expiredAt. For example, startAt
     * 10:00, elapsedSec 600 and expiredAt 11:00 give the span from 10:10 to 11:00, which is 3000.
     * The result turns negative once startAt plus elapsedSec lies past expiredAt.
     */
    private fun GroupTalkRoom.calculateElapsedSec(): Long {
        return Duration.between(startAt.plusSeconds(elapsedSec), expiredAt).seconds
    }

    /**
     * Maps each pair of the latest waiting-engine state and calling-engine event to a minimized
     * state. The waiting engine decides whenever it is Joining or Joined, and the calling event
     * counts only when the waiting engine is Initial or Prepared. combine emits nothing until both
     * sources have produced a value.
     */
    private fun observeWaitingOrOngoingMinimizedState(): Flow<GroupTalkMinimizedState> {
        return combine(
            waitingEngineHandler.observeState(),
            callingEngineHandler.events,
            ::Pair,
        ).map { (waitingEngineState, callEngineEvent) ->
            when (waitingEngineState) {
                is GroupTalkState.Joining -> {
                    // In Joining the own session may be absent, so the own user falls back to a
                    // reload from meRepository, which gives null on failure. Others stay empty,
                    // and the meetup time is startAt formatted with the localized short date
                    // pattern.
                    GroupTalkMinimizedState.RoomState.Waiting(
                        roomId = waitingEngineState.roomSession.room.id,
                        meImage = GroupTalkMinimizedState.UserImage(
                            me = waitingEngineState.meSession?.me ?: meRepository.reloadMe().getOrNull()
                        ),
                        remoteImages = emptyList(),
                        scheduledTime = DateTimeFormatter.ofPattern(
                            application.applicationContext.getString(
                                R.string.short_date_pattern
                            ),
                            locale(),
                        ).format(
                            waitingEngineState.roomSession.room.startAt
                        ),
                        isMeHost = waitingEngineState.isMeHost,
                    )
                }
                is GroupTalkState.Joined ->
                    if (waitingEngineState.isJoinPending) {
                        // A pending join shows time only, with the waiting room's
                        // currentLeftTimeSec. Here others come from the remote sessions, not from
                        // the room's member list.
                        GroupTalkMinimizedState.RoomState.Pending.TimeOnly(
                            roomId = waitingEngineState.roomSession.room.id,
                            meImage = GroupTalkMinimizedState.UserImage(
                                me = waitingEngineState.meSession.me,
                            ),
                            remoteImages = waitingEngineState.remoteSessions.map { session ->
                                GroupTalkMinimizedState.UserImage(session.member, me = waitingEngineState.meSession.me)
                            },
                            currentLeftTimeSec = waitingEngineState.currentLeftTimeSec,
                        )
                    } else {
                        // A settled join in the waiting engine still shows the waiting view. It
                        // lists every room member and takes host status from the own session.
                        GroupTalkMinimizedState.RoomState.Waiting(
                            roomId = waitingEngineState.roomSession.room.id,
                            meImage = GroupTalkMinimizedState.UserImage(
                                me = waitingEngineState.meSession.me,
                            ),
                            remoteImages = waitingEngineState.roomSession.room.members.map { member ->
                                GroupTalkMinimizedState.UserImage(member = member, me = waitingEngineState.meSession.me)
                            },
                            scheduledTime = DateTimeFormatter.ofPattern(
                                application.applicationContext.getString(
                                    R.string.short_date_pattern
                                ),
                                locale(),
                            ).format(
                                waitingEngineState.roomSession.room.startAt
                            ),
                            isMeHost = waitingEngineState.meSession.isHost,
                        )
                    }
                is GroupTalkState.Initial,
                is GroupTalkState.Prepared,
                -> {
                    // No waiting room is in progress here, so the calling event alone decides. Its
                    // Idle maps to Idle, which observeMinimizedState then replaces with the stored
                    // state.
                    when (callEngineEvent) {
                        is PartnerUiState.Idle -> GroupTalkMinimizedState.Idle
                        is PartnerUiState.RoomState -> when (callEngineEvent) {
                            is PartnerUiState.RoomState.Joining -> {
                                // While joining a call, the own user is reloaded and memberSize
                                // is the room's member count, since no remote sessions are read
                                // yet.
                                GroupTalkMinimizedState.RoomState.Pending.TimeAndPeopleNumber(
                                    roomId = callEngineEvent.createdRoom.room.id,
                                    meImage = GroupTalkMinimizedState.UserImage(meRepository.reloadMe().getOrNull()),
                                    remoteImages = emptyList(),
                                    currentLeftTimeSec = callEngineEvent.currentLeftTimeSec,
                                    isRecovered = false,
                                    memberSize = callEngineEvent.createdRoom.room.members.size,
                                    maxMembers = callEngineEvent.createdRoom.room.maxMembers,
                                )
                            }
                            is PartnerUiState.RoomState.Ongoing -> {
                                // Live call states always set isRecovered to false, and only
                                // recover sets it true. For example, two partners give a
                                // memberSize of 3.
                                GroupTalkMinimizedState.RoomState.Pending.TimeAndPeopleNumber(
                                    roomId = callEngineEvent.createdRoom.room.id,
                                    meImage = GroupTalkMinimizedState.UserImage(me = callEngineEvent.meInfo.me),
                                    remoteImages = callEngineEvent.partnerInfos.map { session ->
                                        GroupTalkMinimizedState.UserImage(session.member, me = callEngineEvent.meInfo.me)
                                    },
                                    currentLeftTimeSec = callEngineEvent.currentLeftTimeSec,
                                    isRecovered = false,
                                    memberSize = callEngineEvent.partnerInfos.size + 1, // Counts the own user as well.
                                    maxMembers = callEngineEvent.createdRoom.room.maxMembers,
                                )
                            }
                            is PartnerUiState.RoomState.Terminated -> {
                                // A termination whose result has been shown hides the view. Any other termination
                                // keeps a Terminated state holding the room id and the reloaded
                                // own user.
                                if (callEngineEvent.hasShownResult) {
                                    GroupTalkMinimizedState.Idle
                                } else {
                                    GroupTalkMinimizedState.RoomState.Terminated(
                                        roomId = callEngineEvent.createdRoom.room.id,
                                        meImage = GroupTalkMinimizedState.UserImage(me = meRepository.reloadMe().getOrNull()),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the ongoing room, then the reaction info, and writes the outcome into
     * minimizedStateFlow. If createOngoingRoom fails, nothing is emitted and the stored state
     * stays as it was. If the reaction fetch fails, Idle is emitted even though a room was found.
     */
    private fun recover() {
        sessionCoroutineScope.launch {
            groupTalkUseCase.recover()
                .onSuccess { room ->
                    groupTalkUseCase.getReactionsInfo().fold(
                        onFailure = {
                            launch {
                                // Without reaction info, no recovered room is stored and the view
                                // falls back to Idle.
                                minimizedStateFlow.emit(GroupTalkMinimizedState.Idle)
                            }
                        },
                        onSuccess = { reactionInfo ->
                            // Update reaction info in the app store.
                            appStore.dispatch(
                                AppAction.RoomAction.UpdateReaction(reactionInfo)
                            )
                            launch {
                                // This is built only after the reaction info has been dispatched
                                // to the app store. currentLeftTimeSec comes from calculateElapsedSec,
                                // and isRecovered true marks this as the recovered room. Others
                                // stay empty while memberSize carries the member count.
                                val minimizedState = GroupTalkMinimizedState.RoomState.Pending.TimeAndPeopleNumber(
                                    roomId = room.room.id,
                                    meImage = GroupTalkMinimizedState.UserImage(
                                        me = meRepository.reloadMe().getOrNull(),
                                    ),
                                    remoteImages = emptyList(),
                                    memberSize = room.room.members.size,
                                    maxMembers = room.room.maxMembers,
                                    currentLeftTimeSec = room.room.calculateElapsedSec(),
                                    isRecovered = true,
                                )
                                minimizedStateFlow.emit(minimizedState)
                            }
                        },
                    )
                }
        }
    }

    /**
     * A live RoomState from the engines always wins, and the stored recovered or cleared state
     * shows only while the engines map to Idle. For example, a recovered room stays visible while
     * the waiting engine is Initial and the calling event is Idle, and it is replaced as soon as
     * the waiting engine reports Joining. minimizedStateFlow always holds a value, so the first
     * emission waits only on the engine flow.
     */
    fun observeState(): Flow<GroupTalkMinimizedState> {
        return combine(minimizedStateFlow, observeWaitingOrOngoingMinimizedState()) { minimized, waitingOrOngoing ->
            when (waitingOrOngoing) {
                is GroupTalkMinimizedState.RoomState -> {
                    waitingOrOngoing
                }
                is GroupTalkMinimizedState.Idle -> {
                    minimized
                }
            }
        }
    }
}
