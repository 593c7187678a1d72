/*
 * Connects a real-time call engine to a Redux-style local store for a group-talk waiting room.
 * Effects sent with postNotify come back through notifications. Command effects drive the
 * engine step by step (initialize, then Connect and EnableVideoCapturer, then Connected and join),
 * and only Effect values reach UI observers through eventFlow. Engine session callbacks,
 * data-channel messages and public Navigator calls are turned into actionCreator actions launched
 * on sessionCoroutineScope. Two mutable polling jobs are shared by the start, leave and lifecycle
 * paths, and any of them may cancel the jobs.
 */
package jp.garrator.android.pairs.group_talk.engine

import android.view.ViewGroup
import app.rtc.engine.RtcEngine2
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
import jp.garrator.android.pairs.core.main.legacy.android.value.GroupTalkStreamEventType
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkFilterName
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession
import jp.garrator.android.pairs.core.main.util.TickHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONException
import unnamed.AppAction
import unnamed.AppCoroutineScope
import unnamed.AppEffect
import unnamed.AppState
import unnamed.AppStore
import unnamed.DataChannelSession
import unnamed.GroupTalkAction
import unnamed.GroupTalkEffect
import unnamed.GroupTalkState
import unnamed.GroupTalkStreamEvent
import unnamed.HceInitializer
import unnamed.AudioCapturer
import unnamed.Logger
import unnamed.WaitingEngineHandler
import unnamed.RtcAudioOptions

/**
 * The Navigator methods here change nothing directly: each one launches an actionCreator action,
 * calls the engine, or dispatches straight to the local store, which starts from
 * GroupTalkState.Initial.
 */
class GroupTalkWaitingEngineHandler(
    private val appStore: AppStore<AppState, AppAction, AppEffect>,
    private val sessionCoroutineScope: AppCoroutineScope,
    private val groupTalkEngine: HceInitializer,
    private val actionCreator: GroupTalkWaitingEngineActionCreator
) : WaitingEngineHandler,
    LocalStore<GroupTalkState, AppState, GroupTalkEffect>(
        initialState = GroupTalkState.Initial(),
        globalStore = appStore,
        errorHandler = { Logger.error(it) },
        scope = sessionCoroutineScope
    ) {

    // Holds the room-info polling coroutine. ensureRoomInfoPolling reads it to avoid starting a
    // second poller. It stays null until startRoomInfoPolling first runs.
    private var roomInfoJob: Job? = null
    // Holds the once-per-second remaining-time ticker. It is replaced on every
    // startLeftTimePolling call and cancelled on leave or OnDestroy.
    private var leftTimeJob: Job? = null

    // The RtcEngine2 is built on the first getCapturer call and reused from then on, so join,
    // capture, data channel and leave all act on the same engine instance.
    private val capturerLazy = lazy { createCapturer() }

    // Only the Effect subtype reaches observers. Command values are consumed internally by
    // handleNotification.
    override val eventFlow = notifications.filterIsInstance<GroupTalkEffect.Effect>()

    // Stays null until a Join command opens a channel, so a StartTalk that arrives before that
    // sends nothing.
    private var dataChannel: DataChannelSession? = null

    // Starts two collectors on sessionCoroutineScope. They live as long as that scope and are
    // never cancelled by this class.
    init {
        observeNotification()
        observeAppLifecycleEvent()
    }

    // Passed to the engine in joinSession. Several callbacks only log, and the rest turn engine
    // events into actions.
    private val sessionListener = object : SessionListener {
        // Wraps the local session id in SessionID and launches onLocalUserJoined. localUserId is
        // only logged.
        override fun onSessionJoined(localUserSessionId: String, localUserId: String) {
            Logger.debug("Waiting.onLocalUserJoined: localUserSessionId = $localUserSessionId | localUserId = $localUserId")
            launchAction(
                scope = sessionCoroutineScope,
                action = actionCreator.onLocalUserJoined(GroupTalkWaitingMemberSession.SessionID(localUserSessionId))
            )
        }

        // Builds one RemoteUser, with the session id and its user id as the RoomUID, and launches
        // onRemoteUserJoined.
        override fun onSessionUpdated(userSession: UserSession) {
            Logger.debug("Waiting.onRemoteUserJoined: userSession = $userSession")
            launchAction(
                scope = sessionCoroutineScope,
                action = actionCreator.onRemoteUserJoined(
                    GroupTalkWaitingMemberSession.RemoteUser(
                        sessionId = GroupTalkWaitingMemberSession.SessionID(userSession.sessionId),
                        roomUid = HpcntInfo.RoomUID(userSession.userId)
                    )
                )
            )
        }

        // Only logs, and changes no state.
        override fun onStreamAdded(remoteUserSessionId: String, remoteUserId: String) {
            Logger.debug("Waiting.onRemoteUserJoined: remoteUserSessionId = $remoteUserSessionId | remoteUserId = $remoteUserId")
        }

        // This two-argument variant only logs, while the three-argument one below also launches an
        // action.
        override fun onUserLeft(remoteUserSessionId: String, reason: SessionListener.LeaveReason) {
            Logger.debug("Waiting.onRemoteUserLeft: remoteUserSessionId = $remoteUserSessionId | reason = $reason")
        }

        // Only the session id reaches onRemoteUserLeft. reason and description are used for
        // logging alone.
        override fun onSessionLeft(
            remoteUserSessionId: String,
            reason: SessionListener.LeaveReason,
            description: String?
        ) {
            Logger.debug("Waiting.onRemoteUserLeft: remoteUserSessionId = $remoteUserSessionId | reason = $reason | description = $description")
            launchAction(
                scope = sessionCoroutineScope,
                action = actionCreator.onRemoteUserLeft(GroupTalkWaitingMemberSession.SessionID(remoteUserSessionId))
            )
        }

        override fun onLeft(reason: SessionListener.LeaveReason) {
            Logger.debug("Waiting.onLocalUserLeft: reason = $reason")
        }

        // Launches leaveWaitingRoomOrJoinOngoingRoom whatever the reason, so every call here ends
        // in that single action.
        override fun onLeaveWithMessage(reason: SessionListener.LeaveReason, description: String?) {
            Logger.debug("Waiting.onLocalUserLeft: reason = $reason | description = $description")
            launchAction(
                scope = sessionCoroutineScope,
                action = actionCreator.leaveWaitingRoomOrJoinOngoingRoom()
            )
        }

        // Maps the whole list into RemoteUser values and hands them over in one
        // initializeRemoteSessions action. An empty list becomes an empty initialization.
        override fun onSessionsUpdated(userSessions: List<UserSession>) {
            Logger.debug("Waiting.existingRemoteUserSessions: userSessions = $userSessions")
            launchAction(
                scope = sessionCoroutineScope,
                action = actionCreator.initializeRemoteSessions(
                    userSessions.map {
                        GroupTalkWaitingMemberSession.RemoteUser(
                            sessionId = GroupTalkWaitingMemberSession.SessionID(it.sessionId),
                            roomUid = HpcntInfo.RoomUID(it.userId)
                        )
                    }
                )
            )
        }

        // Passes only the error code on, and handleSessionError decides from it whether the
        // talk ends.
        override fun onError(error: HceError) {
            Logger.debug("Waiting.onSessionError: error = $error")
            handleSessionError(error.code)
        }

        // This callback and the ones that follow only log, so connection, volume, media-toggle and
        // network-quality events have no effect on state.
        override fun onConnectionEvent(event: SessionListener.CallSessionConnectionEvent) {
            Logger.debug("Waiting.onConnectionEvent: event = $event")
        }

        override fun onReconnectAttempt(volume: Int) {
            Logger.debug("Waiting.onLocalAudioVolumeIndication: volume = $volume")
        }

        override fun onPublisherChanged(enabled: Boolean, remoteUserSessionId: String) {
            Logger.debug("Waiting.remoteVideo : enabled = $enabled | remoteUserSessionId = $remoteUserSessionId")
        }

        override fun onStreamStatusChanged(enabled: Boolean, remoteUserSessionId: String) {
            Logger.debug("Waiting.remoteAudio : enabled = $enabled | remoteUserSessionId = $remoteUserSessionId")
        }

        override fun onVolumeLevels(volumes: Map<String, Int>) {
            Logger.debug("Waiting.onRemoteAudioVolumeIndication: volumes = $volumes")
        }

        override fun onNetworkQuality(quality: SessionListener.CallSessionNetworkQuality) {
            Logger.debug("Waiting.onCallSessionUplinkNetworkQuality: quality = $quality")
        }

        override fun onNetworkQualities(qualities: Map<String, SessionListener.CallSessionNetworkQuality>) {
            Logger.debug("Waiting.onCallSessionDownlinkNetworkQuality: qualities = $qualities")
        }
    }

    override fun observeState(): Flow<GroupTalkState> = stateFlow

    override fun observeEvent(): Flow<GroupTalkEffect.Effect> = eventFlow

    // Posts into the same notification stream that handleNotification collects. A Command target
    // therefore drives the engine, and an Effect target reaches observeEvent.
    override fun dispatchAction(target: GroupTalkEffect) {
        postNotify(target)
    }

    override fun releaseCapturer() {
        getCapturer().capturer?.stop()
    }

    // Uses != true so that a null job counts as inactive. Example: on the first call roomInfoJob
    // is null, so prepareTalkRoom is launched, and a call while polling is running launches
    // nothing.
    override fun ensureRoomInfoPolling() {
        if (roomInfoJob?.isActive != true) {
            launchAction(
                scope = sessionCoroutineScope,
                action = actionCreator.prepareTalkRoom()
            )
        }
    }

    // Cancels the job but keeps the reference. A later ensureRoomInfoPolling sees isActive false
    // and starts preparation again.
    override fun cancelRoomInfoPolling() {
        roomInfoJob?.cancel()
    }

    override fun fetchMembers() {
        launchAction(
            scope = sessionCoroutineScope,
            action = actionCreator.invite()
        )
    }

    // Reads the state of getAudioCapturer(), and enables only when it reports false. When the
    // capturer is null, the else branch runs and its safe call does nothing. The flag changes only
    // in the success callbacks, and failures post ShowError.
    override fun toggleVideoCapturer() {
        val capturer = getCapturer().capturer
        if (capturer?.isVideoCapturerOn() == false) {
            getCapturer().capturer?.enableVideoCapturer(object : AudioCapturer.VideoListener {
                override fun onCompleted(isSuccess: Boolean) {
                    if (isSuccess) {
                        dispatch(GroupTalkAction.StateAction.SetFlagOn)
                    }
                }

                override fun onError(error: HceError) {
                    Logger.debug("Waiting.enableVideoCapturer.onError: error = $error")
                    postNotify(GroupTalkEffect.Effect.Effect_ShowDefaultMessage)
                }
            })
        } else {
            getCapturer().capturer?.disableVideoCapturer(object : AudioCapturer.VideoListener {
                override fun onCompleted(isSuccess: Boolean) {
                    dispatch(GroupTalkAction.StateAction.SetFlagOff)
                }

                override fun onError(error: HceError) {
                    Logger.debug("Waiting.disableVideoCapturer.onError: error = $error")
                    postNotify(GroupTalkEffect.Effect.Effect_ShowDefaultMessage)
                }
            })
        }
    }

    // Success is ignored. Only a failure produces a ShowError effect.
    override fun switchCamera() {
        getCapturer().capturer?.switchCamera(object : AudioCapturer.CameraSwitchListener {
            override fun onCompleted(isFrontCamera: Boolean) {
            }

            override fun onError(error: HceError) {
                postNotify(GroupTalkEffect.Effect.Effect_ShowDefaultMessage)
            }
        })
    }

    // The cast throws ClassCastException unless the caller passes an HceView.
    override fun attachVideoView(viewGroup: ViewGroup) {
        getCapturer().attachViewPublic(viewGroup as HceView)
    }

    // Goes to the local store directly with ToggleMuted instead of through actionCreator.
    override fun onNotificationShown() {
        dispatch(GroupTalkAction.StateAction.ToggleMuted)
    }

    // This method and the similar ones below only launch the named actionCreator action on the
    // session scope and return at once.
    override fun pauseTalk() {
        launchAction(
            scope = sessionCoroutineScope,
            action = actionCreator.dismissReactionTapTooltipVisibility()
        )
    }

    override fun requestRetry() {
        launchAction(
            scope = sessionCoroutineScope,
            action = actionCreator.dismissReactionChangeTooltipVisibility()
        )
    }

    override fun requestToSpeak() {
        launchAction(
            scope = sessionCoroutineScope,
            action = actionCreator.ensureReactionTicketAvailable()
        )
    }

    override fun lowerHand() {
        launchAction(
            scope = sessionCoroutineScope,
            action = actionCreator.unlockReactionByPoint()
        )
    }

    override fun fetchRoomState() {
        launchAction(
            scope = sessionCoroutineScope,
            action = actionCreator.unlockReactionByTicket()
        )
    }

    override fun sendReaction(reaction: GroupTalkReaction) {
        launchAction(
            scope = sessionCoroutineScope,
            action = actionCreator.showReaction(reaction)
        )
    }

    // Every engine call goes through here, so the first call of any kind creates the engine.
    private fun getCapturer(): RtcEngine2 = capturerLazy.value

    private fun createCapturer(): RtcEngine2 = RtcEngine2

    // toggleAllReaction toggles every reaction; the flag is not passed on.
    override fun setLocalAudioEnabled(published: Boolean) {
        launchAction(
            scope = sessionCoroutineScope,
            action = actionCreator.toggleAllReaction()
        )
    }

    // Joins the room by its id with audio set to false, so the local user sends no audio on
    // entry. It is reached only from a Connected command.
    private fun joinSession(waitingRoom: GroupTalkCreatedRoom.Pending.Waiting) {
        getCapturer().joinSession(
            waitingRoom.room.id.value.toString(),
            RtcAudioOptions().apply { audio = false },
            sessionListener
        )
    }

    override fun setRoomAudioEnabled(roomId: GroupTalkRoom.ID, published: Boolean) {
        launchAction(
            scope = sessionCoroutineScope,
            action = actionCreator.notifyCreatedRoom(published)
        )
    }

    // Delegates to leaveSession. Unlike confirmLeave, it launches no action.
    override fun leave() {
        leaveSession()
    }

    override fun confirmLeave() {
        launchAction(
            scope = sessionCoroutineScope,
            action = actionCreator.handleRoomClosed()
        )
    }

    override fun requestReconnect() {
        launchAction(
            scope = sessionCoroutineScope,
            action = actionCreator.onWaitingRoomReset()
        )
    }

    override fun refreshRoom(roomId: GroupTalkRoom.ID) {
        launchAction(
            this.sessionCoroutineScope,
            action = actionCreator.resetWaitingState()
        )
    }

    override fun refresh() {
        (currentState as? GroupTalkState.Joined)?.let { refreshRoom(it.roomSession.room.id) }
    }

    override fun refreshState() {
        launchAction(
            scope = sessionCoroutineScope,
            action = actionCreator.cancelPendingAction()
        )
    }

    // The jobs are cancelled on the calling thread before the engine leave runs.
    private fun leaveSession() {
        leftTimeJob?.cancel()
        roomInfoJob?.cancel()

        getCapturer().leave()
    }

    // Reads the store's current state synchronously, not a flow.
    override fun isActive(): Boolean {
        return currentState.isNotInitial
    }

    // The waiting screen opens the room: the initializer loads it, and the engine starts once the
    // call permissions are granted.
    override fun initialize(roomId: GroupTalkRoom.ID, isMeHost: Boolean) {
        launchAction(
            scope = sessionCoroutineScope,
            action = actionCreator.initialize(roomId, isMeHost)
        )
    }

    // The host starts the talk: the room starts on the server, and the others are told over the
    // data channel (Command.StartTalk).
    override fun startTalk() {
        launchAction(
            scope = sessionCoroutineScope,
            action = actionCreator.prepareTalkRoom()
        )
    }

    // Granted: the joining state records it and the engine starts for the room; refused: the
    // screen shows the permission error.
    override fun onPermissionResult(isGranted: Boolean) {
        val state = currentState
        if (!isGranted) {
            postNotify(GroupTalkEffect.Effect.Effect_ShowPermissionError)
        } else if (state is GroupTalkState.Joining) {
            launchAction(
                scope = sessionCoroutineScope,
                action = actionCreator.handleRoomClosed()
            )
            postNotify(GroupTalkEffect.Command.Waiting(state.roomSession))
        }
    }

    // Forwards the removed and added ids, in that order, to updateFavoriteReaction.
    override fun replaceResource(removeId: Resource.ID, addId: Resource.ID) {
        launchAction(
            scope = sessionCoroutineScope,
            action = actionCreator.updateFavoriteReaction(removeId, addId)
        )
    }


    // Cancels any earlier ticker so that only one runs at a time. Each one-second tick launches
    // syncRemainingTime. The check reads the field, so a tick from a coroutine whose job was
    // cancelled or replaced by a stopped one is dropped.
    private fun startLeftTimePolling() {
        leftTimeJob?.cancel()
        leftTimeJob = sessionCoroutineScope.launch {
            TickHelper.createTickFlow(Duration.ofSeconds(1)).collect {
                if (leftTimeJob?.isActive == true) {
                    launchAction(
                        scope = sessionCoroutineScope,
                        action = actionCreator.syncRemainingTime()
                    )
                }
            }
        }
    }

    // Waits three seconds, then polls updateRoom on a 20-second tick. The exact time of the first
    // update depends on whether TickHelper emits at once. Restarting cancels the old poller first.
    private fun startRoomInfoPolling() {
        roomInfoJob?.cancel()
        roomInfoJob = sessionCoroutineScope.launch {
            delay(TimeUnit.SECONDS.toMillis(3))
            TickHelper.createTickFlow(Duration.ofSeconds(20)).collect {
                if (roomInfoJob?.isActive == true) {
                    launchAction(
                        scope = sessionCoroutineScope,
                        action = actionCreator.updateRoom()
                    )
                }
            }
        }
    }

    // Watches the app lifecycle taken from the global AppState. OnDestroy cancels both pollers and
    // releases the engine initializer, and every other lifecycle value is ignored. The RtcEngine2
    // session is not left here.
    private fun observeAppLifecycleEvent() {
        sessionCoroutineScope.launch {
            appStore.stateFlow.map { it.lifecycle }.distinctUntilChanged()
                .collect {
                    if (it == AppLifecycle.OnDestroy) {
                        leftTimeJob?.cancel()
                        roomInfoJob?.cancel()
                        stopEngine()
                    }
                }
        }
    }

    // Every posted effect, Command or Effect alike, passes through handleNotification in posting
    // order on the session scope.
    private fun observeNotification() {
        notifications
            .onEach { eventState ->
                handleNotification(eventState)
            }
            .launchIn(sessionCoroutineScope)
    }

    // Runs the connection chain: Waiting initializes the engine and posts Connect and
    // EnableVideoCapturer, Connect posts Connected, and Connected joins the session. Effect values
    // need no work here.
    private fun handleNotification(eventState: GroupTalkEffect) {
        when (eventState) {
            is GroupTalkEffect.Command -> when (eventState) {
                is GroupTalkEffect.Command.Waiting -> dispatchOnWaiting(eventState.waiting)
                is GroupTalkEffect.Command.StartLeftTimePolling -> startLeftTimePolling()
                is GroupTalkEffect.Command.Join -> openDataChannel(eventState.sessionId)
                is GroupTalkEffect.Command.Connect -> connectCall(eventState.waiting)
                is GroupTalkEffect.Command.EnableVideoCapturer -> enableVideoCapturer()
                is GroupTalkEffect.Command.Connected -> joinSession(eventState.waiting)
                is GroupTalkEffect.Command.StartTalk -> {
                    // Tells the other members over the data channel that the talk has started.
                    try {
                        // Sends a JSON StartTalk event under the Event filter to the other
                        // members. Encoding or send failures are logged and swallowed, and a null
                        // channel skips the send.
                        dataChannel?.sendMessage(
                            DataChannelSession.Message2(
                                Json.encodeToString(GroupTalkStreamEvent(GroupTalkStreamEventType.StartTalk.eventName)),
                                GroupTalkFilterName.Event.filter
                            )
                        )
                    } catch (e: Exception) {
                        Logger.error(e)
                    }
                }
                is GroupTalkEffect.Command.StartRoomInfoPolling -> startRoomInfoPolling()
                is GroupTalkEffect.Command.Stop -> leaveSession()
                is GroupTalkEffect.Command.Release -> stopEngine()
            }
            is GroupTalkEffect.Effect -> Unit
        }
    }

    // Initializes the engine with the room token. On success it posts Connect, EnableVideoCapturer
    // and Effect_StartPreview in that order, and the preview, being an Effect, reaches UI observers. On failure the
    // error code goes through handleSessionError.
    private fun dispatchOnWaiting(waitingRoom: GroupTalkCreatedRoom.Pending.Waiting) {
        groupTalkEngine.initialize(waitingRoom.hpcntInfo.token, onSuccess = {
            postNotify(GroupTalkEffect.Command.Connect(waitingRoom))
            postNotify(GroupTalkEffect.Command.EnableVideoCapturer)
            postNotify(GroupTalkEffect.Effect.Effect_StartPreview)
        }) {
            Logger.debug("Waiting.onInitializeError: hceError = $it")
            handleSessionError(it.code)
        }

    }

    // Same as the enable branch of toggleVideoCapturer, but unconditional. It does nothing when
    // getAudioCapturer() is null.
    private fun enableVideoCapturer() {
        getCapturer().capturer?.enableVideoCapturer(object : AudioCapturer.VideoListener {
            override fun onCompleted(isSuccess: Boolean) {
                if (isSuccess) {
                    dispatch(GroupTalkAction.StateAction.SetFlagOn)
                }
            }

            override fun onError(error: HceError) {
                Logger.debug("Waiting.enableVideoCapturer.onError: error = $error")
                postNotify(GroupTalkEffect.Effect.Effect_ShowDefaultMessage)
            }
        })
    }

    // Splits engine error codes into two groups. The first group ends the talk through
    // terminateWithError, and the second only shows an error while the session continues.
    private fun handleSessionError(errorCode: HceError.Code) {
        when (errorCode) {
            HceError.Code.INVALID_TOKEN,
            HceError.Code.HTTP_ERROR,
            HceError.Code.EMPTY_TOKEN,
            HceError.Code.INVALID_SESSION,
            HceError.Code.INVALID_ROOM,
            HceError.Code.JOIN_FAIL,
            HceError.Code.FULLED_ROOM,
            HceError.Code.INVALID_ROOM_INFO,
            HceError.Code.INITIALIZE_FAIL,
            HceError.Code.AUDIO_ERROR,
            HceError.Code.NOT_INITIALIZED,
            HceError.Code.ALREADY_JOINED,
            HceError.Code.PEER_CONNECTION_ERROR,
            HceError.Code.WEBSOCKET_AUTH_ERROR -> launchAction(
                scope = this@GroupTalkWaitingEngineHandler.sessionCoroutineScope,
                action = actionCreator.terminateWithError()
            )
            // These codes post ShowError only and do not tear the session down.
            HceError.Code.ALREADY_INITIALIZED,
            HceError.Code.NOT_JOINED,
            HceError.Code.BROKER_DISCONNECTED,
            HceError.Code.STOMP_AUTH_ERROR,
            HceError.Code.UNKNOWN_ERROR,
            HceError.Code.SCREEN_SHARE_ERROR,
            HceError.Code.SCREEN_SHARE_START_FAILED,
            HceError.Code.VIDEO_CAPTURER_NOT_ENABLED,
            HceError.Code.NOT_GRANTED_CAMERA_PERMISSION,
            HceError.Code.CAPTURE_ERROR,
            HceError.Code.CAMERA_ERROR,
            HceError.Code.CAMERA_SWITCHING_FAIL,
            HceError.Code.NOT_GRANTED_AUDIO_RECORD_PERMISSION,
            HceError.Code.NOT_GRANTED_BLUETOOTH_CONNECT_PERMISSION -> postNotify(GroupTalkEffect.Effect.Effect_ShowDefaultMessage)
        }
    }

    // Capture starts first, then audio and video are switched off if they are on, so the user
    // enters the room muted with the camera off. Posting Connected afterwards triggers
    // joinSession.
    private fun connectCall(waitingRoom: GroupTalkCreatedRoom.Pending.Waiting) {
        getCapturer().capturer?.enableAudioCapturer(object : AudioCapturer.AudioListener {
            override fun onCompleted() = Unit

            override fun onError(error: HceError) = postNotify(GroupTalkEffect.Effect.Effect_ShowDefaultMessage)
        })
        if (getCapturer().isLocalAudioEnabled) {
            getCapturer().disableLocalAudio()
        }
        if (getCapturer().isLocalVideoEnabled) {
            getCapturer().disableLocalVideo()
        }
        postNotify(GroupTalkEffect.Command.Connected(waitingRoom))
    }

    // Fetches the channel for the given session id, registers the listener, and only then stores
    // it. Any earlier channel reference is replaced.
    private fun openDataChannel(
        remoteImUid: GroupTalkWaitingMemberSession.SessionID,
    ) {
        val dataChannel =
            getCapturer().getDataStream(remoteImUid.value) ?: return
        dataChannel.registerListener(object : DataChannelListener {
            override fun onStateChange(state: DataChannelListener.DataChannelState) {
                Logger.debug("Waiting.onStateChanged: state = $state")
                // Only the OPEN state launches an action (onWaitingRoomReset), and other states
                // are logged.
                if (state == DataChannelListener.DataChannelState.OPEN) {
                    launchAction(
                        scope = this@GroupTalkWaitingEngineHandler.sessionCoroutineScope,
                        action = actionCreator.onWaitingRoomReset()
                    )
                }
            }

            // Raw byte payloads are ignored.
            override fun onDataReceived(data: ByteArray) {
            }

            // Routes by filter name. Only an Event message whose decoded event is StartTalk
            // launches toJoinable, and the Gift, Effect and Unknown filters and other event types
            // are dropped.
            override fun onEvent(message: DataChannelSession.Message2) {
                try {
                    when (GroupTalkFilterName.fromFilter(message.filterName)) {
                        GroupTalkFilterName.Event -> {
                            Json.decodeFromString<GroupTalkStreamEvent>(message.content)
                                .let { jsonPayload ->
                                    when (
                                        GroupTalkStreamEventType.fromEventName(jsonPayload.event)
                                    ) {

                                        GroupTalkStreamEventType.StartTalk -> launchAction(
                                            scope = sessionCoroutineScope,
                                            action = actionCreator.toJoinable()
                                        )
                                        else -> Unit
                                    }
                                }
                        }
                        GroupTalkFilterName.Gift -> Unit
                        GroupTalkFilterName.Effect -> Unit
                        GroupTalkFilterName.Unknown -> Unit
                    }
                } catch (e: JSONException) {
                    // JSONException and SerializationException are caught here, and logged at debug level.
                    Logger.debug("Waiting.onMessage: e = $e")
                } catch (e: SerializationException) {
                    Logger.debug("Waiting.onMessage: e = $e")
                }
            }
        })
        this.dataChannel = dataChannel
    }

    // Releases the initializer engine, not the RtcEngine2 instance. It runs on a Release command
    // and on OnDestroy, and callers outside the class can also reach it.
    fun stopEngine() {
        groupTalkEngine.release()
    }
}
