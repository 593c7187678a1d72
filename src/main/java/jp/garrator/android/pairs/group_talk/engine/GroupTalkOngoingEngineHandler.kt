/*
 * Bridges a group talk screen and the real-time engine. UI calls become actions from the action
 * creator, and engine callbacks, data-channel messages and timers feed actions back into the
 * shared app store. Actions post Command notifications, which observeNotification turns into
 * engine work: starting local media, joining the channel, opening the data channel, and scheduling
 * polling and termination jobs. GroupTalkEffect notifications flow out to the UI instead. The
 * usual path is JoinRoom, then StartLocalMedia, then capturer setup and join, after which the
 * session listener drives the call. The job fields and the data channel are shared mutable state,
 * replaced when their command repeats and torn down by releaseResources or requestTermination.
 */
package jp.garrator.android.pairs.group_talk.engine

import android.view.ViewGroup

import app.rtc.engine.RtcEngine2
import io.hce.rtcengine.BitrateInfo
import io.hce.rtcengine.DataChannelListener
import io.hce.rtcengine.HceError
import io.hce.rtcengine.SessionListener
import io.hce.rtcengine.UserSession
import io.hce.rtcengine.view.HceView

import java.time.Duration
import java.util.concurrent.TimeUnit

import jp.garrator.android.pairs.core.main.Redux.LocalStore
import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLifecycle
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.HpcntInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.GroupTalkStreamEventType
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkFilterName
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkLaunchSource
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GiftKey
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkTerminationReason
import jp.garrator.android.pairs.core.main.util.TickHelper

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import org.json.JSONException

import unnamed.AppAction
import unnamed.AppCoroutineScope
import unnamed.AppState
import unnamed.AudioCapturer
import unnamed.DataChannelSession
import unnamed.GroupTalkEvent
import unnamed.GroupTalkEvent.GroupTalkAction
import unnamed.GroupTalkEvent.GroupTalkEffect
import unnamed.GroupTalkStreamEvent
import unnamed.GroupTalkStreamReaction
import unnamed.GroupTalkView
import unnamed.HceInitializer
import unnamed.HceViewCallback
import unnamed.Logger
import unnamed.PartnerUiState
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.RoomUseCase
import unnamed.RtcAudioOptions
import unnamed.TalkAction

/**
 * Extends LocalStore with PartnerUiState.Idle as the starting state, the app store as parent and a
 * Logger.error lambda, and runs every action in sessionCoroutineScope. It also serves as the
 * GroupTalkView the UI calls. Construction starts both observers at once, so the instance reacts
 * to notifications before any method is called.
 */
class GroupTalkOngoingEngineHandler(
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val sessionCoroutineScope: AppCoroutineScope,
    private val groupTalkEngine: HceInitializer,
    private val actionCreator: GroupTalkOngoingEngineActionCreator,
    private val groupTalkUseCase: RoomUseCase,
) : LocalStore<PartnerUiState, AppState, GroupTalkEvent>(PartnerUiState.Idle, appStore, { Logger.error(it) }, sessionCoroutineScope),
    GroupTalkView {
    // Holds the channel opened by the latest OpenDataChannel command. It is null until then, so
    // every Send command does nothing before that command arrives.
    private var dataChannel: DataChannelSession? = null

    // Checks room continuation every 40 seconds and stops itself after a failed check.
    private var continuationPollingJob: Job? = null
    // Ticks once a second to refresh the room timer.
    private var leftTimeJob: Job? = null
    // Waits until timeoutSeconds remain, then dispatches ConfirmTermination.
    private var extendTalkJob: Job? = null
    // Fires the TimeLimit termination when the scheduled left time runs out.
    private var terminationJob: Job? = null
    // Fetches received gifts every 30 seconds.
    private var receivedGiftsJob: Job? = null
    // The engine is fetched on first use, so constructing the handler does not touch RtcEngine2.
    private val rtcEngineLazy = lazy { RtcEngine2 }
    private val rtcEngine get() = rtcEngineLazy.value
    // Keeps only GroupTalkEffect notifications in eventFlow, so Commands never leave this class
    // through it.
    private val eventFlow = notifications.filterIsInstance<GroupTalkEffect>()
    // Three minutes, converted once to 180 seconds, used as the warning margin in
    // dispatchExtendTalk.
    private val timeoutSeconds = TimeUnit.MINUTES.toSeconds(3)

    override val isActive: Boolean get() = currentState.isInRoom

    // events exposes the store state flow, and uiState exposes the GroupTalkEffect notifications,
    // as their types show.
    override val events: Flow<PartnerUiState> get() = stateFlow

    override val uiState: Flow<GroupTalkEffect> get() = eventFlow

    // Both observers start before any action is launched, so no Command posted later by this
    // instance is missed.
    init {
        observeNotification()
        observeAppLifecycleEvent()
    }

    // Returns true only while joining or talking and the user is the room's host (the partner
    // sheet's ban); Idle and Terminated never report it.
    override fun hasPendingItems(): Boolean =
        when (val loc = currentState) {
            is PartnerUiState.Idle -> false
            is PartnerUiState.RoomState.Joining -> loc.isMeHost
            is PartnerUiState.RoomState.Ongoing -> loc.meInfo.isHost
            is PartnerUiState.RoomState.Terminated -> false
        }

    override fun exchangePairsPointForGroupTalk() {
        // Like most UI entry points, this only launches the matching action-creator action in the
        // session scope. Any engine work follows from Commands that the action posts.
        launchAction(sessionCoroutineScope, actionCreator.exchangePairsPointForGroupTalk())
    }

    override fun initialize(
        roomId: GroupTalkRoom.ID,
        source: GroupTalkLaunchSource,
        isRecovery: Boolean,
        isPip: Boolean,
    ) {
        // Only passes the arguments on. The room join itself runs later, when a JoinRoom command
        // reaches observeNotification.
        launchAction(sessionCoroutineScope, actionCreator.initialize(roomId, source, isRecovery, isPip))
    }

    override fun updateRoomWhenExtended() {
        launchAction(sessionCoroutineScope, actionCreator.updateRoomWhenExtended())
    }

    override fun sendStoreGift(
        sentGift: GiftKey,
        receiver: CoreUserType.ID,
        storeGiftCategory: GroupTalkStoreGiftCategory,
        storeGift: GroupTalkStoreGift,
    ) {
        launchAction(sessionCoroutineScope, actionCreator.sendStoreGift(sentGift, receiver, storeGiftCategory, storeGift))
    }

    override fun showReactionByMyself(reactionInfo: GroupTalkReaction) {
        launchAction(sessionCoroutineScope, actionCreator.showReactionByMyself(reactionInfo))
    }

    override fun showGuide() {
        launchAction(sessionCoroutineScope, actionCreator.toggleAllReaction())
    }

    override fun toggleAllReactions() {
        dispatch(TalkAction.SessionAction.ToggleAllReaction)
    }

    override fun pauseTalk() {
        launchAction(sessionCoroutineScope, actionCreator.prepareForExtendTalk())
    }

    override fun dispatchIdleAction() {
        launchAction(sessionCoroutineScope, actionCreator.createIdleAction())
    }

    override fun notifyTalk() {
        launchAction(sessionCoroutineScope, actionCreator.createNotifyAction())
    }

    override fun postEvent(target: GroupTalkEvent) {
        // Posts straight onto the notification bus. A Command sent this way is executed by
        // observeNotification, and an effect reaches uiState.
        postNotify(target)
    }

    override fun updateFavoriteReaction(
        removeId: Resource.ID,
        addId: Resource.ID,
    ) {
        launchAction(sessionCoroutineScope, actionCreator.updateFavoriteReaction(removeId, addId))
    }

    override fun openGiftStore() {
        launchAction(sessionCoroutineScope, actionCreator.unlockReactionByPoint())
    }

    override fun dismissReactionTapTooltip() {
        launchAction(sessionCoroutineScope, actionCreator.dismissReactionTapTooltipVisibility())
    }

    override fun dismissReactionChangeTooltip() {
        launchAction(sessionCoroutineScope, actionCreator.dismissReactionChangeTooltipVisibility())
    }

    override fun invite() {
        launchAction(sessionCoroutineScope, actionCreator.invite())
    }

    override fun extendTalk() {
        launchAction(sessionCoroutineScope, actionCreator.extendTalk())
    }

    override fun leave() {
        // Unlike the other exits, leave goes through requestTermination, which also leaves the
        // engine channel once the termination action finishes.
        requestTermination(GroupTalkTerminationReason.Leave)
    }

    override fun terminateOnDestroy() {
        launchAction(sessionCoroutineScope, actionCreator.createDismissAction())
    }

    override fun closeGiftStore() {
        launchAction(sessionCoroutineScope, actionCreator.createClearPendingAction())
    }

    override fun banUser(userId: CoreUserType.ID) {
        launchAction(sessionCoroutineScope, actionCreator.banUser(userId))
    }

    override fun unbindRemoteView(sessionId: GroupTalkOngoingMemberSession.SessionID) {
        // Detaches rendering for one remote session id; the subscription to that session is
        // untouched.
        rtcEngine.removeRemoteView(sessionId.value)
    }

    override fun reloadRoom() {
        launchAction(sessionCoroutineScope, actionCreator.unlockReactionByTicket())
    }

    override fun toggleAudio() {
        // Reads the engine's current flag and dispatches its opposite as a store action; the
        // engine itself is not changed here. toggleVideo below works the same way.
        dispatch(TalkAction.SessionAction.UpdateLocalAudioEnabled(!rtcEngine.isLocalAudioEnabled))
    }

    override fun toggleVideo() {
        dispatch(TalkAction.SessionAction.UpdateLocalVideoEnabled(!rtcEngine.isLocalVideoEnabled))
    }

    override fun unbindLocalView() {
        rtcEngine.flushLogs()
    }

    override fun enableVideo() {
        // The guard avoids re-enabling a track that is already on; the three methods below follow
        // the same pattern.
        if (!rtcEngine.isLocalVideoEnabled) {
            rtcEngine.enableLocalVideo()
        }
    }

    override fun disableAudio() {
        if (rtcEngine.isLocalAudioEnabled) {
            rtcEngine.disableLocalAudio()
        }
    }

    override fun disableVideo() {
        if (rtcEngine.isLocalVideoEnabled) {
            rtcEngine.disableLocalVideo()
        }
    }

    override fun enableAudio() {
        if (!rtcEngine.isLocalAudioEnabled) {
            rtcEngine.enableLocalAudio()
        }
    }

    override fun bindLocalView(viewGroup: ViewGroup) {
        // The group must really be an HceView, otherwise the cast throws ClassCastException;
        // bindRemoteView has the same precondition.
        rtcEngine.attachViewPublic(viewGroup as HceView)
    }

    override fun bindRemoteView(
        viewGroup: ViewGroup,
        sessionId: GroupTalkOngoingMemberSession.SessionID,
    ) {
        rtcEngine.bindRemoteView(
            view = viewGroup as HceView,
            remoteUserSessionId = sessionId.value,
            callback =
                object : HceViewCallback {
                    // Empty, so no work waits on the view becoming ready.
                    override fun onHceViewReady(view: HceView) {
                    }
                },
        )
    }

    override fun subscribeSessions(sessionIds: List<GroupTalkOngoingMemberSession.SessionID>) {
        // Unwraps the session ids to raw strings for the engine; an empty list is passed through
        // unchanged.
        rtcEngine.subscribeRemoteUsers(sessionIds.map { it.value })
    }

    override fun unsubscribeSessions(sessionIds: List<GroupTalkOngoingMemberSession.SessionID>) {
        rtcEngine.disableRemoteVideo(sessionIds.map { it.value })
    }

    override fun switchCamera() {
        // Does nothing if the engine has no capturer. A failed switch only posts a Noop effect,
        // and the change callback is ignored.
        rtcEngine.getCapturer()?.switchCamera(
            object : AudioCapturer.CameraSwitchListener {
                override fun onCompleted(isFrontCamera: Boolean) {
                }

                override fun onError(error: HceError) {
                    postNotify(GroupTalkEffect.Noop)
                }
            },
        )
    }

    // Session callbacks, handed to the engine in joinChannel. Most only log. The rest turn engine
    // events into action-creator actions or plain TalkAction updates. The two that end the talk go
    // through endTalk, which does not leave the engine channel.
    private val sessionListener =
        object : SessionListener {
            override fun onSessionJoined(
                localUserSessionId: String,
                localUserId: String,
            ) {
                Logger.debug("Ongoing.onLocalUserJoined: localUserSessionId = $localUserSessionId | localUserId = $localUserId")

                // The local session id from this callback is what starts the call.
                launchAction(sessionCoroutineScope, actionCreator.startCall(GroupTalkOngoingMemberSession.SessionID(localUserSessionId)))
            }

            override fun onSessionLeft(
                remoteUserSessionId: String,
                reason: SessionListener.LeaveReason,
                description: String?,
            ) {
                Logger.debug("Ongoing.onRemoteUserLeft: remoteUserSessionId = $remoteUserSessionId | reason = $reason | description = $description")

                // The second argument is true only for the BAN reason, so the action can tell a
                // ban apart from other departures.
                launchAction(
                    sessionCoroutineScope,
                    actionCreator.createSessionAction(
                        GroupTalkOngoingMemberSession.SessionID(remoteUserSessionId),
                        reason == SessionListener.LeaveReason.BAN,
                    ),
                )
            }

            override fun onLeft(reason: SessionListener.LeaveReason) {
                Logger.debug("Ongoing.onLocalUserLeft: reason = $reason")
            }

            override fun onLeaveWithMessage(
                reason: SessionListener.LeaveReason,
                description: String?,
            ) {
                Logger.debug("Ongoing.onLocalUserLeft: reason = $reason | description = $description")

                // Maps each engine leave reason to a termination reason, with KICK counted as
                // Error. The when is an exhaustive expression, so a new LeaveReason value would
                // have to be mapped here before this compiles.
                endTalk(
                    when (reason) {
                        SessionListener.LeaveReason.LEAVE -> GroupTalkTerminationReason.Leave
                        SessionListener.LeaveReason.BAN -> GroupTalkTerminationReason.Ban
                        SessionListener.LeaveReason.KICK -> GroupTalkTerminationReason.Error
                        SessionListener.LeaveReason.ROOM_DESTROYED -> GroupTalkTerminationReason.Destroy
                    },
                )
            }

            override fun onUserLeft(
                remoteUserSessionId: String,
                reason: SessionListener.LeaveReason,
            ) {
                Logger.debug("Ongoing.onRemoteUserLeft: remoteUserSessionId = $remoteUserSessionId | reason = $reason")
            }

            override fun onSessionUpdated(userSession: UserSession) {
                Logger.debug("Ongoing.onRemoteUserJoined: userSession = $userSession")

                // Builds the member detail from the UserSession: the user id becomes the partner RoomUID
                // and the session id the session id. The list callback below uses the same mapping.
                launchAction(
                    sessionCoroutineScope,
                    actionCreator.onRemoteUserJoined(
                        GroupTalkOngoingMemberSession.SessionState.Detail(
                            roomUid = HpcntInfo.RoomUID(userSession.userId),
                            sessionId = GroupTalkOngoingMemberSession.SessionID(userSession.sessionId),
                        ),
                    ),
                )
            }

            override fun onSessionsUpdated(userSessions: List<UserSession>) {
                Logger.debug("Ongoing.existingRemoteUserSessions: userSessions = $userSessions")

                // Maps every session with the same user id/session id pairing and hands them over in one
                // action. An empty list still launches the action.
                launchAction(
                    sessionCoroutineScope,
                    actionCreator.initializeRemoteUserSessions(
                        userSessions.map {
                            GroupTalkOngoingMemberSession.SessionState.Detail(
                                roomUid = HpcntInfo.RoomUID(it.userId),
                                sessionId = GroupTalkOngoingMemberSession.SessionID(it.sessionId),
                            )
                        },
                    ),
                )
            }

            override fun onStreamStatusChanged(
                enabled: Boolean,
                remoteUserSessionId: String,
            ) {
                Logger.debug("Ongoing.remoteAudio: enabled = $enabled | remoteUserSessionId = $remoteUserSessionId")

                // Remote media flags and volumes skip the action creator and go through applyAsync
                // as plain TalkActions.
                dispatch(
                    sessionCoroutineScope,
                    TalkAction.SessionAction.UpdateRemoteAudioEnabled(GroupTalkOngoingMemberSession.SessionID(remoteUserSessionId), enabled),
                )
            }

            override fun onPublisherChanged(
                enabled: Boolean,
                remoteUserSessionId: String,
            ) {
                Logger.debug("Ongoing.remoteVideo: enabled = $enabled | remoteUserSessionId = $remoteUserSessionId")

                dispatch(
                    sessionCoroutineScope,
                    TalkAction.SessionAction.UpdateRemoteVideoEnabled(GroupTalkOngoingMemberSession.SessionID(remoteUserSessionId), enabled),
                )
            }

            override fun onVolumeLevels(volumes: Map<String, Int>) {
                Logger.debug("Ongoing.onRemoteAudioVolumeIndication: volumes = $volumes")

                // Re-keys the volume map from raw strings to SessionID and keeps the Int values as
                // they are.
                dispatch(
                    sessionCoroutineScope,
                    TalkAction.SessionAction.UpdateRemoteAudioVolumes(volumes.mapKeys { GroupTalkOngoingMemberSession.SessionID(it.key) }),
                )
            }

            override fun onReconnectAttempt(volume: Int) {
                Logger.debug("Ongoing.onLocalAudioVolumeIndication: volume = $volume")

                dispatch(sessionCoroutineScope, TalkAction.SessionAction.UpdateLocalAudioVolume(volume))
            }

            override fun onConnectionEvent(event: SessionListener.CallSessionConnectionEvent) {
                Logger.debug("Ongoing.onConnectionEvent: event = ${event.name}")
            }

            override fun onNetworkQuality(quality: SessionListener.CallSessionNetworkQuality) {
                Logger.debug("Ongoing.onCallSessionUplinkNetworkQuality: quality = $quality")
            }

            override fun onNetworkQualities(qualities: Map<String, SessionListener.CallSessionNetworkQuality>) {
                Logger.debug("Ongoing.onCallSessionDownlinkNetworkQuality: qualities = $qualities")
            }

            override fun onError(error: HceError) {
                Logger.debug("Ongoing.onSessionError: error = $error")

                // Ends the talk with Error and also posts a Noop effect; the engine channel is not
                // left here.
                endTalk(GroupTalkTerminationReason.Error)
                postNotify(GroupTalkEffect.Noop)
            }

            override fun onStreamAdded(
                remoteUserSessionId: String,
                remoteUserId: String,
            ) {
                Logger.debug("Ongoing.onRemoteUserJoined: remoteUserSessionId = $remoteUserSessionId | remoteUserId = $remoteUserId")
            }
        }

    // Cancels any earlier schedule first, so only the latest ScheduleTermination counts. For
    // example, 600 seconds left gives delay(600000) and then a TimeLimit termination, while 0
    // fires at once.
    private fun dispatchTerminationJob(currentLeftTimeSec: Long) {
        terminationJob?.cancel()

        terminationJob =
            sessionCoroutineScope.launch {
                delay(TimeUnit.SECONDS.toMillis(currentLeftTimeSec))

                // Goes through requestTermination, so the engine channel is left after the
                // termination action completes.
                requestTermination(GroupTalkTerminationReason.TimeLimit)
            }
    }

    private fun requestTermination(reason: GroupTalkTerminationReason) {
        // invokeOnCompletion runs on every completion of the launched job, whether normal, failed
        // or cancelled. So disposeEngine follows even when the termination action throws.
        dispatch(sessionCoroutineScope, actionCreator.createTerminationAction(reason)).invokeOnCompletion { disposeEngine() }
    }

    private fun endTalk(reason: GroupTalkTerminationReason) {
        // Only launches the terminate action; unlike requestTermination, it never calls
        // disposeEngine.
        launchAction(sessionCoroutineScope, actionCreator.terminate(reason))
    }

    private fun dispatchLeftTimePolling() {
        // Cancels the earlier ticker so that repeated StartLeftTimePolling commands never stack.
        leftTimeJob?.cancel()

        leftTimeJob =
            sessionCoroutineScope.launch {
                // Each one-second tick launches a separate updateRoomTimer action. Ticks keep
                // coming until the job is cancelled.
                TickHelper.createTickFlow(Duration.ofSeconds(1)).collect {
                    // Skips a tick once the field no longer holds an active job, for example after
                    // releaseResources has cancelled it.
                    if (leftTimeJob?.isActive != true) return@collect

                    launchAction(sessionCoroutineScope, actionCreator.updateRoomTimer())
                }
            }
    }

    // Asks to confirm the termination once only [timeoutSeconds] of the talk are left.
    private fun dispatchExtendTalk(currentLeftTimeSec: Long) {
        extendTalkJob?.cancel()

        extendTalkJob =
            sessionCoroutineScope.launch {
                // The value is in milliseconds. For example, 600 seconds left minus 180 is 420
                // seconds, so the wait is 420000 ms. With 120 seconds left the value is -60000, so
                // there is no wait and confirmation is dispatched at once.
                val extendItiSec = TimeUnit.SECONDS.toMillis(currentLeftTimeSec - timeoutSeconds)
                if (extendItiSec > 0) delay(extendItiSec)

                dispatch(TalkAction.SessionAction.ConfirmTermination)
            }
    }

    private fun dispatchReceivedGiftsPolling() {
        receivedGiftsJob?.cancel()

        receivedGiftsJob =
            sessionCoroutineScope.launch {
                // isActive is the coroutine's own flag, so cancelling the job ends the loop. The
                // first fetch runs immediately, then one every 30 seconds, each in its own
                // launched action.
                while (isActive) {
                    launchAction(sessionCoroutineScope, actionCreator.fetchReceivedGifts())
                    delay(30.seconds)
                }
            }
    }

    private fun dispatchContinuationPolling(roomId: GroupTalkRoom.ID) {
        continuationPollingJob?.cancel()

        continuationPollingJob =
            sessionCoroutineScope
                .launch {
                    // Proceeds only while the field holds an active job.
                    if (continuationPollingJob?.isActive != true) return@launch

                    var result = groupTalkUseCase.continueRoom(roomId)
                    while (true) {
                        // On failure the job cancels itself. The following delay then throws
                        // CancellationException, which ends the loop without another check.
                        if (result.isFailure) {
                            cancel()
                        }

                        // Waits 40 seconds between continuation checks.
                        delay(TimeUnit.SECONDS.toMillis(40))
                        if (continuationPollingJob?.isActive != true) break

                        result = groupTalkUseCase.continueRoom(roomId)
                    }
                }
    }

    private fun joinCreatedRoom(
        launchSource: GroupTalkLaunchSource,
        room: GroupTalkCreatedRoom,
    ) {
        // The launch source decides who initializes the engine. Normal and TalkDetail go straight
        // to local media. SupportTool always initializes with the room token first. Notification
        // initializes only when recovered, and a non-recovered Notification does nothing here.
        when (launchSource) {
            is GroupTalkLaunchSource.Normal,
            is GroupTalkLaunchSource.TalkDetail,
            -> {
                postNotify(GroupTalkAction.SetupEngine(room.hpcntInfo.hpcntRoomId))
            }

            is GroupTalkLaunchSource.Notification -> {
                // Only a recovered notification launch initializes the engine here.
                if (launchSource.isRecovered) {
                    // On success, StartLocalMedia is posted and comes back through
                    // observeNotification. On failure, the error code is sorted by
                    // handleErrorCode; the SupportTool branch below does the same.
                    groupTalkEngine.initialize(
                        room.hpcntInfo.token,
                        { postNotify(GroupTalkAction.SetupEngine(room.hpcntInfo.hpcntRoomId)) },
                        { hceError ->
                            Logger.debug("Ongoing.onInitializeError: hceError = $hceError")
                            handleErrorCode(hceError.code)
                        },
                    )
                }
            }

            is GroupTalkLaunchSource.SupportTool -> {
                groupTalkEngine.initialize(
                    room.hpcntInfo.token,
                    { postNotify(GroupTalkAction.SetupEngine(room.hpcntInfo.hpcntRoomId)) },
                    { hceError ->
                        Logger.debug("Ongoing.onInitializeError: hceError = $hceError")
                        handleErrorCode(hceError.code)
                    },
                )
            }
        }
    }

    private fun joinChannel(hpcntRoomId: HpcntInfo.ID) {
        // Joins with both audio and video on, with sessionListener receiving every session
        // callback.
        rtcEngine.joinSession(
            roomId = hpcntRoomId.value,
            joinOptions =
                RtcAudioOptions().apply {
                    audio = true
                    video = true
                },
            listener = sessionListener,
        )
    }

    private fun startLocalMedia(hpcntRoomId: HpcntInfo.ID) {
        // Resets the capturer before enabling it again. If the engine has no capturer, every
        // capturer step is skipped and the channel is never joined.
        rtcEngine.capturer?.resetVideoSource()
        rtcEngine.getCapturer()?.enableAudioCapturer(
            listener =
                object : AudioCapturer.AudioListener {
                    // Audio must be ready before video is enabled, and video before the join, so
                    // the channel is joined only after both capturers report ready. An error at
                    // either step posts a Noop effect and stops the chain.
                    override fun onCompleted() {
                        rtcEngine.getCapturer()?.enableVideoCapturer(
                            listener =
                                object : AudioCapturer.VideoListener {
                                    override fun onCompleted(isSuccess: Boolean) {
                                        // Joins whatever isSuccess says; only onError stops the
                                        // chain.
                                        joinChannel(hpcntRoomId)
                                    }

                                    override fun onError(error: HceError) {
                                        Logger.debug("Ongoing.enableVideoCapturer.onError: error = $error")

                                        postNotify(GroupTalkEffect.Noop)
                                    }
                                },
                        )
                    }

                    override fun onError(error: HceError) {
                        Logger.debug("Ongoing.enableAudioCapturer.onError: error = $error")

                        postNotify(GroupTalkEffect.Noop)
                    }
                },
        )

        // Set right away, without waiting for the capturer callbacks, so that local and remote
        // volume reports arrive every 1000 ms.
        rtcEngine.setVolume(1000)
        rtcEngine.setStreamQuality(1000)
    }

    private fun setBitrate(info: BitrateInfo) {
        // Wraps the single BitrateInfo in a list. LowerBitrate passes LOW and SubscribeSession
        // passes HIGH for the same session id.
        rtcEngine.updateBitrates(listOf(info))
    }

    private fun subscribeRemoteSession(memberSessionId: GroupTalkOngoingMemberSession.SessionID) {
        // Replaces any earlier channel in the field, so all sends go through the channel of the
        // latest session id.
        dataChannel =
            rtcEngine
                .getDataStream(memberSessionId.value)
                ?.apply {
                    registerListener(
                        object : DataChannelListener {
                            // Raw byte payloads are ignored; only structured messages are handled
                            // below.
                            override fun onDataReceived(data: ByteArray) {
                            }

                            override fun onEvent(message: DataChannelSession.Message2) {
                                try {
                                    // The filter name picks the payload type: Gift, Effect or
                                    // Event. Unknown is dropped.
                                    when (GroupTalkFilterName.fromFilter(message.filterName)) {
                                        GroupTalkFilterName.Gift -> {
                                            val peerSession = message.sender
                                            // A fresh Json instance is built for each gift
                                            // message. It tolerates unknown keys, lenient syntax
                                            // and values that can be coerced.
                                            val gift =
                                                Json {
                                                    ignoreUnknownKeys = true
                                                    isLenient = true
                                                    coerceInputValues = true
                                                    encodeDefaults = true
                                                }.decodeFromString(
                                                    GroupTalkGift.serializer(),
                                                    message.content,
                                                )

                                            // Acts only when a sender is present and the gift is
                                            // addressed to the session this channel was opened
                                            // for; gifts for other members are ignored.
                                            if (peerSession != null && gift.receiverSessionId == memberSessionId.value) {
                                                launchAction(sessionCoroutineScope, actionCreator.sendGift(gift))
                                            }
                                        }

                                        GroupTalkFilterName.Effect -> {
                                            val peerSession = message.sender
                                            val reaction = Json.decodeFromString(GroupTalkStreamReaction.serializer(), message.content)

                                            if (peerSession != null) {
                                                // The numeric effectId is turned back into a string
                                                // resource id, mirroring SendEffect: id "12" is sent
                                                // as 12L and comes back as Resource.ID("12").
                                                launchAction(
                                                    sessionCoroutineScope,
                                                    actionCreator.showReaction(
                                                        reactionId = Resource.ID(reaction.effectId.toString()),
                                                        sessionId = GroupTalkOngoingMemberSession.SessionID(peerSession.sessionId),
                                                    ),
                                                )
                                            }
                                        }

                                        GroupTalkFilterName.Event -> {
                                            val event = Json.decodeFromString(GroupTalkStreamEvent.serializer(), message.content)

                                            // Only ExtendTalk events cause an action; any other
                                            // event name is ignored.
                                            if (GroupTalkStreamEventType.fromEventName(event.event) == GroupTalkStreamEventType.ExtendTalk) {
                                                launchAction(sessionCoroutineScope, actionCreator.updateRoomWhenExtended())
                                            }
                                        }

                                        GroupTalkFilterName.Unknown -> {
                                            // no-op
                                        }
                                    }
                                } catch (e: JSONException) {
                                    // Parsing exceptions are caught here; the message is logged and
                                    // dropped.
                                    Logger.debug("Ongoing.onMessage: e = $e")
                                } catch (e: IllegalArgumentException) {
                                    Logger.debug("Ongoing.onMessage: e = $e")
                                }
                            }

                            override fun onStateChange(state: DataChannelListener.DataChannelState) {
                                Logger.debug("Ongoing.onStateChanged: state = $state")
                            }
                        },
                    )
                }
    }

    private fun disposeEngine() {
        // Leaves the engine channel. It is reached only after a termination requested through
        // requestTermination.
        rtcEngine.leave()
    }

    private fun observeAppLifecycleEvent() {
        sessionCoroutineScope.launch {
            // distinctUntilChanged ignores repeated lifecycle values, so OnDestroy releases
            // resources once per change into that state.
            appStore.stateFlow
                .map { it.lifecycle }
                .distinctUntilChanged()
                .collect {
                    when (it) {
                        AppLifecycle.OnDestroy -> releaseResources()

                        else -> {
                            // no-op
                        }
                    }
                }
        }
    }

    private fun observeNotification() {
        // Collects every notification in the session scope, from the same bus that uiState reads.
        // One posted event can drive engine work here if it is a Command, or reach the UI if it is
        // an effect; effects are ignored here.
        notifications
            .onEach {
                when (it) {
                    is GroupTalkAction ->
                        when (it) {
                            is GroupTalkAction.InitializeEngine -> joinCreatedRoom(it.source, it.room)

                            is GroupTalkAction.SetupEngine -> startLocalMedia(it.hpcntRoomId)

                            is GroupTalkAction.DispatchContinuationPolling -> dispatchContinuationPolling(it.roomId)

                            is GroupTalkAction.Continue -> dispatchLeftTimePolling()

                            is GroupTalkAction.DispatchExtendTalkAction -> dispatchExtendTalk(it.currentLeftTimeSec)

                            is GroupTalkAction.DispatchTerminationJob -> dispatchTerminationJob(it.currentLeftTimeSec)

                            is GroupTalkAction.Cancel -> dispatchReceivedGiftsPolling()

                            is GroupTalkAction.SetupStream -> subscribeRemoteSession(it.meSessionId)

                            is GroupTalkAction.Resume ->
                                try {
                                    // Each send does nothing while dataChannel is null. Any
                                    // exception, including one from JSON encoding, is logged and
                                    // the command dropped; the two sends below follow the same
                                    // rule.
                                    dataChannel?.sendMessage(
                                        DataChannelSession.Message2(
                                            Json.encodeToString(
                                                GroupTalkStreamEvent.serializer(),
                                                GroupTalkStreamEvent(GroupTalkStreamEventType.ExtendTalk.eventName),
                                            ),
                                            GroupTalkFilterName.Event.filter,
                                        ),
                                    )
                                } catch (e: Exception) {
                                    Logger.error(e)
                                }

                            is GroupTalkAction.SendReaction ->
                                try {
                                    // The reaction id string must parse as a Long. Otherwise
                                    // NumberFormatException is caught below and nothing is sent.
                                    dataChannel?.sendMessage(
                                        DataChannelSession.Message2(
                                            Json.encodeToString(
                                                GroupTalkStreamReaction.serializer(),
                                                GroupTalkStreamReaction(it.id.value.toLong()),
                                            ),
                                            GroupTalkFilterName.Effect.filter,
                                        ),
                                    )
                                } catch (e: Exception) {
                                    Logger.error(e)
                                }

                            is GroupTalkAction.SendGift ->
                                try {
                                    dataChannel?.sendMessage(
                                        DataChannelSession.Message2(
                                            Json.encodeToString(GroupTalkGift.serializer(), it.gift),
                                            GroupTalkFilterName.Gift.filter,
                                        ),
                                    )
                                } catch (e: Exception) {
                                    Logger.error(e)
                                }

                            is GroupTalkAction.SetRemoteVideoQualityLow -> setBitrate(BitrateInfo(BitrateInfo.Mode.LOW, it.sessionId.value))

                            is GroupTalkAction.Reset -> enableAudio()

                            is GroupTalkAction.EnableRemoteVideo -> {
                                // Subscribing also raises the session to HIGH bitrate, the
                                // counterpart of LowerBitrate.
                                subscribeSessions(listOf(it.sessionId))
                                setBitrate(BitrateInfo(BitrateInfo.Mode.HIGH, it.sessionId.value))
                            }

                            is GroupTalkAction.Pause -> disableAudio()

                            is GroupTalkAction.DisableRemoteVideo -> unsubscribeSessions(listOf(it.sessionId))

                            is GroupTalkAction.Stop -> releaseResources()

                            is GroupTalkAction.Terminate -> endTalk(it.reason)
                        }

                    is GroupTalkEffect -> {
                        // no-op
                    }
                }
            }.launchIn(sessionCoroutineScope)
    }

    private fun releaseResources() {
        // Stops the continuation, timer, extension, termination and gift jobs, then releases the
        // engine through the initializer. Reached from OnDestroy and from the ReleaseResources command.
        continuationPollingJob?.cancel()
        terminationJob?.cancel()
        leftTimeJob?.cancel()
        extendTalkJob?.cancel()
        receivedGiftsJob?.cancel()

        groupTalkEngine.release()
    }

    private fun handleErrorCode(errorCode: HceError.Code) {
        // Codes in the first group end the talk with Error. Codes in the second group only post a
        // Noop effect and leave the talk running.
        when (errorCode) {
            HceError.Code.INVALID_TOKEN,
            HceError.Code.ALREADY_JOINED,
            HceError.Code.EMPTY_TOKEN,
            HceError.Code.INVALID_SESSION,
            HceError.Code.AUDIO_ERROR,
            HceError.Code.INITIALIZE_FAIL,
            HceError.Code.JOIN_FAIL,
            HceError.Code.FULLED_ROOM,
            HceError.Code.INVALID_ROOM,
            HceError.Code.PEER_CONNECTION_ERROR,
            HceError.Code.INVALID_ROOM_INFO,
            HceError.Code.HTTP_ERROR,
            HceError.Code.NOT_INITIALIZED,
            HceError.Code.WEBSOCKET_AUTH_ERROR,
            -> {
                endTalk(GroupTalkTerminationReason.Error)
            }

            HceError.Code.SCREEN_SHARE_START_FAILED,
            HceError.Code.NOT_JOINED,
            HceError.Code.NOT_GRANTED_BLUETOOTH_CONNECT_PERMISSION,
            HceError.Code.STOMP_AUTH_ERROR,
            HceError.Code.ALREADY_INITIALIZED,
            HceError.Code.CAMERA_SWITCHING_FAIL,
            HceError.Code.SCREEN_SHARE_ERROR,
            HceError.Code.NOT_GRANTED_CAMERA_PERMISSION,
            HceError.Code.VIDEO_CAPTURER_NOT_ENABLED,
            HceError.Code.CAMERA_ERROR,
            HceError.Code.CAPTURE_ERROR,
            HceError.Code.NOT_GRANTED_AUDIO_RECORD_PERMISSION,
            HceError.Code.BROKER_DISCONNECTED,
            HceError.Code.UNKNOWN_ERROR,
            -> {
                postNotify(GroupTalkEffect.Noop)
            }
        }
    }
}
