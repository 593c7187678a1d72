/*
 * Runs one video or audio call through an AgoraEngineWrapper and publishes its progress as a
 * StateFlow of CallState, plus a channel of one-off CallFeatureEvent values. Engine events
 * collected in init move the state from Initialized through Waiting and Calling to the Leaving
 * states. Public methods pass UI actions on to the engine. Every state change uses a read, compute
 * and compareAndSet retry loop, so engine callbacks and UI calls racing on stateHolder never
 * overwrite each other. joinRoom must run before joinChannel. close ends an active call and
 * cancels the scope, which in turn cancels the engine.
 */
package jp.garrator.android.pairs.video_call.manager

import android.net.Uri
import android.view.TextureView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants.CLIENT_ROLE_BROADCASTER

import java.io.Closeable
import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.atomic.AtomicBoolean

import jp.garrator.android.pairs.core.main.legacy.android.helper.FileHelper
import jp.garrator.android.pairs.video_call.domain.FilterType
import jp.garrator.android.pairs.video_call.wapper.AgoraEngineWrapper

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

import timber.log.Timber

import unnamed.BackgroundFilter
import unnamed.CallSession
import unnamed.Session2

/**
 * As a lifecycle observer, pausing the owner turns local video off and resuming puts the earlier
 * value back.
 */
class VideoAudioCallManager(
    private val agoraEngine: AgoraEngineWrapper,
    private val fileHelper: FileHelper,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
) : Closeable, DefaultLifecycleObserver {

    enum class BackGroundFilterType {
        Blur, Image
    }

    /**
     * Makes close idempotent, because only the first caller flips this flag and runs the shutdown.
     */
    private val closed = AtomicBoolean(false)
    /**
     * SupervisorJob keeps one failing child, such as a token timer or the event collector, from
     * cancelling the others. Cancelling this scope ends every coroutine launched here.
     */
    private val scope = CoroutineScope(SupervisorJob() + defaultDispatcher)
    /**
     * With unlimited capacity, trySend fails only on a closed channel, so engine callbacks never
     * suspend. receiveAsFlow hands each event to exactly one collector.
     */
    private val events = Channel<CallFeatureEvent>(Channel.UNLIMITED)
    val eventFlow = events.receiveAsFlow()

    /**
     * Written in onPause and read in onResume from different coroutines. It stays null until the
     * first pause, so a resume before any pause changes nothing.
     */
    @Volatile
    private var micStateBeforePause: Boolean? = null
    private val stateHolder = MutableStateFlow<CallState>(CallState.Idle)
    val stateFlow = stateHolder.asStateFlow()

    val mediaStateFlow = agoraEngine.getMediaState()
    /**
     * Assets load on ioDispatcher only while someone collects. Subscribers see an empty list
     * before the first emission, and also when loading fails, because catch only logs the error.
     */
    val backgroundFilters = loadBackgroundFilters()
        .flowOn(ioDispatcher)
        .catch { e -> Timber.d(e) }
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = emptyList()
        )

    companion object {}

    init {
        // Cancelling the scope, as close does, triggers onScopeCancelled, which cancels the
        // engine.
        scope.coroutineContext.job.invokeOnCompletion(::onScopeCancelled)

        /** events **/
        agoraEngine
            .engineEventsFlow()
            .onEach { event ->
                when (event) {
                    // A stop moves an active call into Waiting and keeps its session. Idle and
                    // Leaving states are left alone, so a stop during teardown cannot revive the
                    // call.
                    ConnectionEvent.OnStop                -> {
                        // If another thread changes stateHolder between the read and the
                        // compareAndSet, the write fails and the transition is recomputed from the
                        // fresh state.
                        while (true) {
                            val currentState = stateHolder.value
                            val newState = when (currentState) {
                                CallState.Idle                      -> break
                                is CallState.Initialized            -> CallState.Waiting(currentState.session)
                                is CallState.Calling                -> CallState.Waiting(currentState.session)
                                is CallState.Waiting                -> currentState
                                is CallState.Leaving.Disconnecting  -> break
                                is CallState.Leaving.Finished       -> break
                            }

                            // Waiting maps to itself, and compareAndSet with an equal value
                            // succeeds. A repeated stop therefore schedules another token timer
                            // and applies the media settings again.
                            if (stateHolder.compareAndSet(currentState, newState)) {
                                scheduleTokenExpiry(newState.session)
                                // Video follows the session's videoEnabled, while audio is always switched back
                                // on.
                                agoraEngine.setVideoEnabled(newState.session.videoEnabled)
                                agoraEngine.setAudioEnabled(true)

                                break
                            }
                        }
                    }

                    // Only Disconnecting advances, to Finished, which is the state close waits for
                    // before cancelling the scope. Every other state is written back unchanged, so
                    // the loop ends on its first successful compareAndSet.
                    ConnectionEvent.OnReconnect           -> {
                        while (true) {
                            val currentState = stateHolder.value
                            val newState = when (currentState) {
                                is CallState.Leaving.Disconnecting -> currentState.toFinished()
                                else -> currentState
                            }

                            if (stateHolder.compareAndSet(currentState, newState))
                                break
                        }
                    }

                    is ConnectionEvent.OnStart            -> {
                        events.trySend(CallFeatureEvent.BadNetworkQuality)
                    }

                    is ConnectionEvent.OnRemoteUserJoined -> onRemoteUserJoined(event.uid)

                    is ConnectionEvent.OnRemoteVideoStateChanged -> {
                        // Beauty follows the enabled flag of the remote video event.
                        agoraEngine.setBeautyEnabled(event.enabled)
                    }

                    is ConnectionEvent.OnRejoinRequested  -> onRemoteUserOffline()

                    is ConnectionEvent.OnConnectionStateFailed -> {
                        // Every failure except Ignore becomes a leave reason. leaveCall does
                        // nothing when the state is Idle.
                        when (event.state) {
                            FailedConnectionState.Ignore               -> Unit

                            FailedConnectionState.SomethingWentWrong   ->
                                leaveCall(CallFeatureLeaveReason.SomethingWentWrongWithConnection)

                            FailedConnectionState.Banned               -> leaveCall(CallFeatureLeaveReason.Banned)
                            FailedConnectionState.TokenHasExpired      ->
                                leaveCall(CallFeatureLeaveReason.TokenHasExpired)

                            FailedConnectionState.KeepAliveTimeout     ->
                                leaveCall(CallFeatureLeaveReason.ConnectionLost)
                        }
                    }

                    is ConnectionEvent.OnDisconnected     -> {
                        events.trySend(CallFeatureEvent.OnNetworkConnect)
                    }
                }
            }.launchIn(scope)
    }

    /**
     * Stores the remote uid in the session and marks the call Calling. A repeated join from
     * Calling only replaces the uid: uid 7 followed by uid 9 leaves Calling with uid 9. Idle and
     * Leaving are untouched, so a late join cannot reopen a call.
     */
    private fun onRemoteUserJoined(uid: Int) {
        while (true) {
            val currentState = stateHolder.value
            val newState = when (currentState) {
                CallState.Idle                      -> break
                is CallState.Initialized            -> CallState.Calling(currentState.session.copy(remoteUid = uid))
                is CallState.Waiting                -> CallState.Calling(currentState.session.copy(remoteUid = uid))
                is CallState.Calling                -> CallState.Calling(currentState.session.copy(remoteUid = uid))
                is CallState.Leaving               -> break
            }

            if (stateHolder.compareAndSet(currentState, newState))
                break
        }
    }

    private fun onRemoteUserOffline() {
        leaveCall(CallFeatureLeaveReason.RemoteUserOffline)
    }

    private fun restoreMicrophone() {
        micStateBeforePause?.let(agoraEngine::setVideoEnabled)
    }

    /**
     * Saves the current local video flag before turning video off, so onResume can restore it.
     */
    private fun muteMicOnPause() {
        micStateBeforePause = agoraEngine.getMediaState().value.isLocalVideoEnabled
        agoraEngine.setVideoEnabled(false)
    }

    /**
     * Sets the state directly without a compare loop, so it replaces whatever state was there,
     * including a Leaving one. joinChannel acts only on the Initialized state set here.
     */
    fun joinRoom(room: Session2, videoEnabled: Boolean) {
        stateHolder.value = CallState.Initialized(CallSession(room, videoEnabled))
    }

    fun startPreview() {
        agoraEngine.toggleAudio()
    }

    fun stopPreview() {
        agoraEngine.toggleSpeakerphone()
    }

    fun releaseAgora() {
        agoraEngine.toggleVideo()
    }

    fun onLocalViewCreated(localVideoView: TextureView) {
        agoraEngine.setupLocalVideo(localVideoView)

        // The fit render mode is applied only while the state is Waiting.
        if (stateHolder.value is CallState.Waiting)
            agoraEngine.setLocalRenderModeHidden()
    }

    /**
     * Only Initialized joins the channel. Every other state ignores the call, so calling
     * joinChannel again after the state has moved on does nothing.
     */
    fun joinChannel() {
        when (val currentState = stateHolder.value) {
            CallState.Idle                      -> Unit
            is CallState.Calling                -> Unit
            is CallState.Waiting                -> Unit
            is CallState.Leaving.Disconnecting  -> Unit
            is CallState.Leaving.Finished       -> Unit

            is CallState.Initialized -> {
                val session = currentState.session

                val options = ChannelMediaOptions().apply {
                    channelProfile = 0
                    clientRoleType = CLIENT_ROLE_BROADCASTER
                }

                // The channel arguments come from the session's room: token, channel name, then the
                // options, then uid.
                agoraEngine.joinChannel(
                    session.room.token, session.room.channelName, options, session.room.uid
                )
            }
        }
    }

    /**
     * Any active state becomes Leaving.Disconnecting with the given reason. A state that is
     * already Leaving decides its next state through leave(reason). Idle exits without any effect.
     */
    fun leaveCall(reason: CallFeatureLeaveReason) {
        while (true) {
            val currentState = stateHolder.value
            val newState = when (currentState) {
                CallState.Idle                       -> break
                is CallState.Initialized             -> CallState.Leaving.Disconnecting(currentState.session, reason)
                is CallState.Calling                 -> CallState.Leaving.Disconnecting(currentState.session, reason)
                is CallState.Waiting                 -> CallState.Leaving.Disconnecting(currentState.session, reason)
                is CallState.Leaving                 -> currentState.leave(reason)
            }

            if (stateHolder.compareAndSet(currentState, newState)) {
                // Teardown runs only after this thread's compareAndSet wins, and only if the new
                // state is Disconnecting. Two callers racing from the same earlier state therefore
                // cannot both tear down.
                when (newState) {
                    is CallState.Leaving.Disconnecting -> {
                        // Video, audio and beauty are switched off before the channel is left.
                        agoraEngine.setVideoEnabled(false)
                        agoraEngine.setAudioEnabled(false)
                        agoraEngine.setBeautyEnabled(false)
                        agoraEngine.leaveChannel()
                    }

                    else                               -> Unit
                }

                break
            }
        }
    }

    fun applyBackgroundFilter(
        enabled: Boolean,
        type: BackGroundFilterType = BackGroundFilterType.Blur,
        uri: Uri? = null,
    ) {
        // The type is mapped to a numeric mode for the engine, together with the URI path. The
        // path is null when the caller omits uri, as the Blur default does.
        if (enabled) {
            val agoraEnum = when (type) {
                BackGroundFilterType.Blur -> 3

                BackGroundFilterType.Image -> 2
            }

            agoraEngine.enableVirtualBackground(agoraEnum, uri?.path)
        } else agoraEngine.disableVirtualBackground()
    }

    fun setLocalVideoView(view: TextureView) {
        agoraEngine.setupLocalVideo(view)
    }

    fun setRemoteVideoView(uid: Int, view: TextureView) {
        agoraEngine.setupRemoteVideo(uid, view)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        // muteMicOnPause runs undispatched on the lifecycle callback's thread, so it finishes
        // before any later resume.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            muteMicOnPause()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            restoreMicrophone()
        }
    }

    /**
     * Only the first close goes on past this point. The scope is cancelled at once if no call was
     * active.
     */
    override fun close() {
        if (!closed.compareAndSet(false, true))
            return

        val hasCancelledOnEnd = endCallIfActive()
        if (hasCancelledOnEnd) {
            // UNDISPATCHED starts the wait on the caller's thread, so it is already collecting
            // before close returns.
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                // wait until the call has fully left before cancelling the scope
                stateHolder
                    .first { state -> state is CallState.Leaving.Finished }

                scope.cancel()
            }
        } else {
            scope.cancel()
        }
    }

    /**
     * Lists the thumbnail and full-size asset names, copies both sets to files and pairs them by
     * index, so preview i gets full image i. getOrThrow turns any failed step into an exception,
     * which the catch in backgroundFilters logs. With fewer full images than previews, uris[i]
     * throws in the same way.
     */
    private fun loadBackgroundFilters(): Flow<List<BackgroundFilter>> = flow {
        val assetPreviewFolder = "video_call/background_filters/thumbnails"
        val previewFiles: List<String> = fileHelper.getAssetsList(assetPreviewFolder).getOrThrow()

        val assetFolder = "video_call/background_filters"
        val backgrounds: List<String> = fileHelper.getAssetsList(assetFolder).getOrThrow()

        val previewUris = fileHelper.getFilesFromAsset(previewFiles, assetPreviewFolder).getOrThrow()
        val uris        = fileHelper.getFilesFromAsset(backgrounds,  assetFolder).getOrThrow()
        val filters     = previewUris.mapIndexed { i, uri ->
            BackgroundFilter(
                thumbnail  = uri,
                background = uris[i],
                type     = FilterType.Background
            )
        }
            .toMutableList()

        // A Disable entry goes at index 0 and is marked selected, so the list starts with it even
        // when there are no assets.
        filters.add(
            0, BackgroundFilter(
                thumbnail  = Uri.parse(""),
                background = Uri.parse(""),
                type       = FilterType.Disable,
                isSelected = true
            )
        )

        emit(filters.toList())
    }

    /**
     * Runs when the scope job completes, whether or not a cause is given.
     */
    private fun onScopeCancelled(cause: Throwable?) {
        agoraEngine.cancel()
    }

    private fun scheduleTokenExpiry(session: CallSession) {
        // This is the time left until the room's token expires. If that time has passed, the negative delay
        // means no wait and the call leaves at once. For example, 90 seconds left makes the leave
        // fire after 90000 ms, unless the scope is cancelled first.
        val delayTime = Duration.between(ZonedDateTime.now(), session.room.tokenExpiresAt)
        scope.launch {
            delay(delayTime.toMillis())
            leaveCall(CallFeatureLeaveReason.TokenHasExpired)
        }
    }

    fun endCallIfActive(): Boolean {
        // Only Waiting and Calling count as active. The result tells close whether a leave was
        // started and must be waited for.
        return when (stateHolder.value) {
            is CallState.Waiting,
            is CallState.Calling -> {
                leaveCall(CallFeatureLeaveReason.IntentionallyFinished)

                true
            }

            else                 -> false
        }
    }
}
