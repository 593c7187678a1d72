/*
 * Stand-in for the Agora RTC SDK's engine (io.agora.rtc2), a native audio/video engine and cloud service that is not
 * rebuilt here: the served 4.2.6 lacks the extension-observer API the project calls (ExtensionContext) and its native
 * libraries do not load on the JVM. Only the members that the 1:1 call wrapper calls exist. Joining a channel records
 * it and reports onJoinChannelSuccess (and CONNECTED) to each added handler; leaving reports onLeaveChannel. No media
 * flows and no remote user ever joins; the mute, preview, camera and speaker calls keep their switches and do nothing.
 */
package io.agora.rtc2

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.agora.rtc2.video.BeautyOptions
import io.agora.rtc2.video.SegmentationProperty
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import io.agora.rtc2.video.VirtualBackgroundSource

object Constants {
    const val QUALITY_EXCELLENT = 1
    const val QUALITY_GOOD = 2
    const val QUALITY_POOR = 3
    const val QUALITY_BAD = 4
    const val QUALITY_VBAD = 5
    const val QUALITY_DOWN = 6
    const val CONNECTION_STATE_CONNECTED = 3
    const val CONNECTION_STATE_FAILED = 5
    const val CLIENT_ROLE_BROADCASTER = 1
    const val RENDER_MODE_HIDDEN = 1
    const val VIDEO_MIRROR_MODE_AUTO = 0
    const val FEATURE_VIDEO_VIRTUAL_BACKGROUND = 1
}

class ExtensionContext

interface IMediaExtensionObserver {
    fun onErrorWithContext(context: ExtensionContext?, error: Int, message: String?) {}
    fun onEventWithContext(context: ExtensionContext?, key: String?, value: String?) {}
    fun onStartedWithContext(context: ExtensionContext?) {}
    fun onStoppedWithContext(context: ExtensionContext?) {}
}

open class IRtcEngineEventHandler {
    class RtcStats

    open fun onConnectionLost() {}
    open fun onConnectionStateChanged(state: Int, reason: Int) {}
    open fun onError(error: Int) {}
    open fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {}
    open fun onLeaveChannel(stats: RtcStats) {}
    open fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {}
    open fun onUserJoined(uid: Int, elapsed: Int) {}
    open fun onUserMuteVideo(uid: Int, muted: Boolean) {}
    open fun onUserOffline(uid: Int, reason: Int) {}
}

class ChannelMediaOptions {
    @JvmField var channelProfile: Int? = null
    @JvmField var clientRoleType: Int? = null
}

class RtcEngineConfig {
    @JvmField var mContext: Context? = null
    @JvmField var mAppId: String? = null
    @JvmField var mEventHandler: IRtcEngineEventHandler? = null
    @JvmField var mAreaCode: Int = AreaCode.AREA_CODE_GLOB
    @JvmField var mExtensionObserver: IMediaExtensionObserver? = null

    object AreaCode {
        const val AREA_CODE_AS = 0x8
        const val AREA_CODE_GLOB = -1
    }
}

class RtcEngine private constructor(private val config: RtcEngineConfig) {
    private val main = Handler(Looper.getMainLooper())
    private val handlers = mutableListOf<IRtcEngineEventHandler>()
    /** The channel joined, or null. */
    var channel: String? = null
        private set
    var localAudioMuted = false
        private set
    var localVideoMuted = false
        private set

    fun addHandler(handler: IRtcEngineEventHandler) = synchronized(handlers) { handlers += handler }
    fun removeHandler(handler: IRtcEngineEventHandler) = synchronized(handlers) { handlers -= handler }

    private fun report(event: (IRtcEngineEventHandler) -> Unit) {
        val targets = synchronized(handlers) { listOfNotNull(config.mEventHandler) + handlers }
        // Callbacks run on the main thread here, posted through its looper to the handlers present
        // when the event is reported; Agora delivers them on its own callback thread instead.
        main.post { targets.forEach(event) }
    }

    fun joinChannel(token: String, channelName: String, uid: Int, options: ChannelMediaOptions): Int {
        if (channel != null) return ERR_REFUSED
        channel = channelName
        report {
            it.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, 1)
            it.onJoinChannelSuccess(channelName, uid, 0)
        }
        return 0
    }

    fun leaveChannel(): Int {
        if (channel == null) return ERR_REFUSED
        channel = null
        report { it.onLeaveChannel(IRtcEngineEventHandler.RtcStats()) }
        return 0
    }

    fun muteLocalAudioStream(muted: Boolean): Int { localAudioMuted = muted; return 0 }
    fun muteLocalVideoStream(muted: Boolean): Int { localVideoMuted = muted; return 0 }
    fun setAINSMode(enabled: Boolean, mode: Int) = 0
    fun enableVideo() = 0
    fun enableAudio() = 0
    fun setBeautyEffectOptions(enabled: Boolean, options: BeautyOptions) = 0
    fun setCameraAutoFocusFaceModeEnabled(enabled: Boolean) = 0
    fun setVideoEncoderConfiguration(configuration: VideoEncoderConfiguration) = 0
    fun setEnableSpeakerphone(enabled: Boolean) = 0
    /**
     * Always false here, so no device supports the virtual background; Agora answers from the
     * device's capability.
     */
    fun isFeatureAvailableOnDevice(feature: Int) = false
    fun enableVirtualBackground(enabled: Boolean, source: VirtualBackgroundSource, segmentation: SegmentationProperty) = 0
    fun startPreview() = 0
    fun stopPreview() = 0
    fun setupLocalVideo(canvas: VideoCanvas) = 0
    fun setupRemoteVideo(canvas: VideoCanvas) = 0
    fun setLocalRenderMode(renderMode: Int, mirrorMode: Int) = 0
    fun switchCamera() = 0

    companion object {
        private const val ERR_REFUSED = -5
        private var instance: RtcEngine? = null

        @JvmStatic
        @Synchronized
        fun create(config: RtcEngineConfig): RtcEngine = RtcEngine(config).also { instance = it }

        @JvmStatic
        @Synchronized
        fun destroy() {
            // Only the stored reference is cleared: a joined channel stays joined and no
            // onLeaveChannel is reported, unlike Agora's destroy, which releases the engine.
            instance = null
        }
    }
}
