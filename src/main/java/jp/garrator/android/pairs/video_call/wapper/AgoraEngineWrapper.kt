/*
 * Wraps one Agora RtcEngine for a video call. It builds and configures the engine at construction.
 * It exposes join, leave, render, mute and camera calls, and reports local media state and
 * connection events as flows. Five MutableStateFlows hold the local switches and are merged into
 * one MediaState StateFlow. Engine events reach callers through a CallEventHandler attached for
 * each collector of engineEventsFlow. The class is its own CoroutineScope, and cancelling that
 * scope's job destroys the engine, so the wrapper is not usable after that.
 */
package jp.garrator.android.pairs.video_call.wapper

import android.app.Application
import android.graphics.Color
import android.view.TextureView
import com.zhuinden.flowcombinetuplekt.combineTuple
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.BeautyOptions
import io.agora.rtc2.video.SegmentationProperty
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import io.agora.rtc2.video.VirtualBackgroundSource
import jp.garrator.android.pairs.video_call.manager.ConnectionEvent
import jp.garrator.android.pairs.video_call.manager.FailedConnectionState
import jp.garrator.android.pairs.video_call.manager.MediaState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import unnamed.Es0
import unnamed.Logger5

@Suppress("TooManyFunctions")
class AgoraEngineWrapper(application: Application, appId: String) : CoroutineScope {

    /**
     * SupervisorJob keeps one failing child coroutine, such as the speakerphone collector, from
     * cancelling the whole scope; this job's completion is what triggers destroyEngine.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Es0.a()

    /**
     * Local switches read by mediaState; video and audio are written together with the matching
     * engine mute call.
     */
    private val videoEnabled = MutableStateFlow(false)
    private val audioEnabled = MutableStateFlow(false)
    private val speakerphoneEnabled = MutableStateFlow(true)
    private val beautyEnabled = MutableStateFlow(true)

    private val cameraLensFace = MutableStateFlow(MediaState.CameraLensFace.Front)

    private val extensionObserver = MediaExtensionLogger()

    /**
     * Built once per wrapper from the constructor arguments. RtcEventHandler is only the config's
     * base handler, while call events come from handlers added in engineEventsFlow. The area code
     * selects the Asia access region.
     */
    private val engine = run {
        val config = RtcEngineConfig()

        config.mContext = application
        config.mAppId = appId
        config.mEventHandler = RtcEventHandler()
        config.mAreaCode = RtcEngineConfig.AreaCode.AREA_CODE_AS
        config.mExtensionObserver = extensionObserver

        RtcEngine.create(config)
    }

    /**
     * Upstream combining runs only while there are subscribers (WhileSubscribed). Until the first
     * combined value, readers see MediaState(), and after that the last value is kept.
     */
    private val mediaState = combineTuple(
        videoEnabled,
        audioEnabled,
        beautyEnabled,
        speakerphoneEnabled,
        cameraLensFace,
    ).map { (videoEnabled, audioEnabled, beautyEnabled, speakerphoneEnabled, cameraLensFace) ->
        MediaState(
            isLocalVideoEnabled = videoEnabled,
            isLocalAudioEnabled = audioEnabled,
            isLocalSpeakerEnabled = speakerphoneEnabled,
            isRemoteVideoEnabled = beautyEnabled,
            cameraLens = cameraLensFace,
        )
    }.stateIn(
        scope = this,
        started = SharingStarted.WhileSubscribed(),
        initialValue = MediaState(),
    )

    init {
        // Registered before the engine setup calls; once this scope's job completes or is
        // cancelled, RtcEngine.destroy() runs.
        coroutineContext.job.invokeOnCompletion {
            destroyEngine()
        }
        // Engine-wide defaults applied once: AI noise suppression, the video and audio modules,
        // beauty with default options, face autofocus, and a 640x480, 15 fps adaptive-orientation
        // encoder profile.
        engine.setAINSMode(true, AUDIO_AI_NS_MODE)
        engine.enableVideo()
        engine.enableAudio()
        engine.setBeautyEffectOptions(true, BeautyOptions())
        engine.setCameraAutoFocusFaceModeEnabled(true)
        engine.setVideoEncoderConfiguration(
            VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x480,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE,
            ),
        )

        // Pushes every speakerphone value to the engine, starting with the initial true, so
        // toggleSpeakerphone only has to flip the flow.
        speakerphoneEnabled.onEach(engine::setEnableSpeakerphone).launchIn(this)
    }

    fun toggleSpeakerphone() {
        speakerphoneEnabled.update { !it }
    }

    /**
     * Flips the flag through setVideoEnabled, which also mutes or unmutes the outgoing video. For
     * example, false becomes true, muteLocalVideoStream(false) is called, and then the same value
     * is stored once more here.
     */
    fun toggleVideo() {
        videoEnabled.value = (!videoEnabled.value).also {
            setVideoEnabled(it)
        }
    }

    fun disableVirtualBackground() {
        engine.enableVirtualBackground(false, VirtualBackgroundSource(), SegmentationProperty())
    }

    /**
     * The type and path go straight into VirtualBackgroundSource, with green as its colour
     * argument and high blur degree.
     */
    fun enableVirtualBackground(backgroundSourceType: Int, backgroundSourcePath: String?) {
        if (!engine.isFeatureAvailableOnDevice(Constants.FEATURE_VIDEO_VIRTUAL_BACKGROUND)) {
            Logger5.error(IllegalStateException("VirtualBackground is not supported on this device"))
        }

        val source = VirtualBackgroundSource(
            backgroundSourceType,
            Color.GREEN,
            backgroundSourcePath,
            VirtualBackgroundSource.BLUR_DEGREE_HIGH,
        )

        engine.enableVirtualBackground(
            true,
            source,
            SegmentationProperty(),
        )
    }

    /**
     * Each collector gets its own CallEventHandler registered on the engine, so two collectors
     * each receive every event. awaitClose keeps the flow open until the collector cancels, then
     * removes that handler. The UNLIMITED buffer fuses into the callbackFlow channel, so trySend
     * from engine callbacks is not rejected for lack of space.
     */
    fun engineEventsFlow(): Flow<ConnectionEvent> = callbackFlow {
        val handler = CallEventHandler(
            channel = this,
            wrapper = this@AgoraEngineWrapper,
        )
        engine.addHandler(handler)

        awaitClose {
            engine.removeHandler(handler)
        }
    }.buffer(
        capacity = Channel.UNLIMITED,
    )

    fun getMediaState(): StateFlow<MediaState> = mediaState

    /**
     * Joins with the caller's token, uid and media options, then starts the local preview;
     * leaveChannel undoes both in reverse order.
     */
    fun joinChannel(token: String, channelName: String, optionalInfo: ChannelMediaOptions, uid: Int) {
        engine.joinChannel(token, channelName, uid, optionalInfo)
        engine.startPreview()
    }

    fun leaveChannel() {
        engine.stopPreview()
        engine.leaveChannel()
    }

    /**
     * Mutes the outgoing audio when value is false, then records the flag so mediaState follows.
     */
    fun setAudioEnabled(value: Boolean) {
        engine.muteLocalAudioStream(!value)
        audioEnabled.value = value
    }

    fun setVideoEnabled(value: Boolean) {
        engine.muteLocalVideoStream(!value)
        videoEnabled.value = value
    }

    /**
     * The local canvas uses uid 0; RENDER_MODE_HIDDEN fills the view, cropping overflow while
     * keeping the aspect ratio.
     */
    fun setupLocalVideo(textureView: TextureView) {
        engine.setupLocalVideo(
            VideoCanvas(
                textureView,
                VideoCanvas.RENDER_MODE_HIDDEN,
                0,
            ),
        )
    }

    fun setLocalRenderModeHidden() {
        engine.setLocalRenderMode(Constants.RENDER_MODE_HIDDEN, Constants.VIDEO_MIRROR_MODE_AUTO)
    }

    fun setBeautyEnabled(value: Boolean) {
        beautyEnabled.value = value
    }

    fun setupRemoteVideo(uid: Int, textureView: TextureView) {
        engine.setupRemoteVideo(
            VideoCanvas(
                textureView,
                VideoCanvas.RENDER_MODE_HIDDEN,
                uid,
            ),
        )
    }

    /**
     * Switches between front and rear camera and mirrors the change in cameraLensFace through
     * toggle().
     */
    fun flipCamera() {
        engine.switchCamera()
        cameraLensFace.value = cameraLensFace.value.toggle()
    }

    fun toggleAudio() {
        audioEnabled.value = (!audioEnabled.value).also {
            setAudioEnabled(it)
        }
    }

    private fun destroyEngine() {
        RtcEngine.destroy()
    }

    /**
     * Read by CallEventHandler.onNetworkQuality. A local tx or rx quality in this set sends
     * OnDisconnected, and one in poorQualityCodes sends OnStart.
     */
    internal val lowQualityCodes = setOf(
        Constants.QUALITY_EXCELLENT,
        Constants.QUALITY_GOOD,
        Constants.QUALITY_POOR,
    )

    internal val poorQualityCodes = setOf(
        Constants.QUALITY_VBAD,
        Constants.QUALITY_BAD,
        Constants.QUALITY_DOWN,
    )

    // Maps the reason of a failed connection to the failure reported to the caller
    internal fun mapErrorToFailedState(code: Int): FailedConnectionState {
        // Reason codes match the names logged in CallEventHandler.onConnectionStateChanged. For
        // example, reason 9 (TOKEN_EXPIRED) gives TokenHasExpired, and reason 5 (LEAVE_CHANNEL)
        // falls through to Ignore.
        return when (code) {
            // BANNED_BY_SERVER and REJECTED_BY_SERVER.
            3,
            10,
                -> FailedConnectionState.Banned

            // JOIN_FAILED, INVALID_APP_ID, INVALID_CHANNEL_NAME and INVALID_TOKEN.
            4,
            6,
            7,
            8,
                -> FailedConnectionState.SomethingWentWrong

            9
                -> FailedConnectionState.TokenHasExpired

            14
                -> FailedConnectionState.KeepAliveTimeout

            else
            -> FailedConnectionState.Ignore
        }
    }

    private companion object {
        /**
         * Passed as the mode argument of setAINSMode in init.
         */
        const val AUDIO_AI_NS_MODE: Int = 0
    }
}
