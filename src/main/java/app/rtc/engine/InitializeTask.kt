/*
 * Initializes the engine while holding the RtcEngine lock, the same lock JoinTask takes when it
 * creates a session. It first rejects a repeated initialize or an empty token by failing the
 * callback on the main thread. Otherwise it builds the WebRTC factory and API client and fetches
 * the user identity, which selects the call or group mode. It then creates the capturer, fetches
 * endpoint configs to set up the ICE auth timer and broker settings, starts connecting, points
 * logging targets at the event gateway and reports pending crashes. Any exception resets engine
 * state and posts ReportInitErrorTask to the main thread.
 */
package app.rtc.engine

import android.content.Context
import app.call.AuthTimer
import app.camera.capture.CameraVideoController
import app.video.frame.EventReporter
import app.video.frame.ResettableComponent
import io.hce.rtcengine.HceError
import java.io.File
import kotlin.jvm.internal.Ref
import unnamed.ApiClient
import unnamed.BrokerInfo
import unnamed.CallCallback
import unnamed.CaptureSettings
import unnamed.Logger2
import unnamed.StreamRegistry
import unnamed.WebRtcProvider

class InitializeTask(
    private val callback: CallCallback,
    private val token: String,
    private val endpointRef: Ref.ObjectRef<String?>,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        synchronized(RtcEngine) {
            if (RtcEngine.isInitialized) {
                Logger2.error("InitializeListener.onInitializeError : already initialized code: ${ErrorCode.INITIALIZE_ALREADY_INITIALIZED.code}")
                HceThreads.runOnMainThread {
                    callback.fail(
                        HceError(
                            HceError.Code.ALREADY_INITIALIZED,
                            "already initialized"
                        )
                    )
                }
                return
            }

            // The token is checked only after the already-initialized case. Releasing and nulling
            // reportStore here means a later successful initialize skips reportPendingCrashes,
            // because that call uses `?.`.
            if (token.isEmpty()) {
                Logger2.error("InitializeListener.onInitializeError : user token is empty code: ${ErrorCode.INITIALIZE_USER_TOKEN_EMPTY.code}")
                HceThreads.runOnMainThread {
                    callback.fail(
                        HceError(
                            HceError.Code.EMPTY_TOKEN,
                            "user token is empty"
                        )
                    )
                }
                RtcEngine.reportStore?.release()
                RtcEngine.reportStore = null
                return
            }

            try {
                // The endpoint override applies only when isReleaseBuildStatic is true, and
                // endpointRef.element is passed on even when it is null.
                if (RtcEngine.isReleaseBuildStatic()) {
                    RtcEngine.applyEndPointStatic(endpointRef.element)
                }
                RtcEngine.setWebRtcFactory(
                    WebRtcProvider.createFactory(
                        context,
                        RtcEngine.audioCallbacks,
                        RtcEngine.videoCallbacks,
                    )
                )
                RtcEngine.rtcSdkApi = ApiClient(token, null)
                // fetchMe runs on the calling thread. Its user and application IDs must be stored
                // in the event queue before EventReporter.initialize reads them back from there.
                val me = RtcEngine.rtcSdkApi.fetchMe()
                RtcEngine.getEventQueue().setUserId(me.userId)
                RtcEngine.getEventQueue().setApplicationId(me.applicationId)
                RtcEngine.getWebRtcFactory().setAudioEnabled(false)
                EventReporter.initialize(
                    context,
                    RtcEngine.getEventQueue().getUserId(),
                    RtcEngine.getEventQueue().getApplicationId(),
                    "1.4.0",
                    EventReporter.ServiceType.CALL
                )

                Logger2.info("initialize")
                RtcEngine.setMode(
                    if ("SFU" == me.channelStructureType) CategorizedRoomListProvider.GROUP else CategorizedRoomListProvider.CALL
                )
                Logger2.info("initialize call type : ${if (RtcEngine.mode == CategorizedRoomListProvider.CALL) "Pair" else "Group"}")
                RtcEngine.mediaManager = WebRtcProvider.getWebRtcClient(RtcEngine.getWebRtcFactory())

                RtcEngine.capturer = CameraVideoController(
                    RtcEngine.getWebRtcFactory().getAudioModule(),
                    RtcEngine.dispatcher,
                    RtcEngine.mediaManager!!.getRenderContext(),
                    CaptureSettings(),
                    RtcEngine.getWebRtcFactory().getRtcConfig()
                )
                RtcEngine.videoEnabledFlag = RtcEngine.capturer!!.isVideoEnabled()
                RtcEngine.capturer!!.addListener(MediaEventConsumer)
                RtcEngine.getStatsCollector().bindCapturer(RtcEngine.capturer!!)

                // The endpoint configs feed the ICE timer, the stomp and msb broker settings and
                // the event gateway, so every later step depends on this fetch.
                val configs = RtcEngine.rtcSdkApi.fetchEndpointConfigs()
                RtcEngine.eventListener = AuthTimer(IceServersSupplier, IceServersConsumer)
                if (RtcEngine.eventListener != null) {
                    RtcEngine.eventListener!!.scheduleAuthTimer(RtcEngine.getIceServers(configs.webrtc))
                }

                RtcEngine.stompConfig =
                    RtcEngine.buildConnectionConfig(configs.stomp)

                // Only GROUP mode gets WebSocket broker settings from configs.msb. In CALL mode
                // webSocketConfig keeps whatever value it already had.
                if (RtcEngine.mode == CategorizedRoomListProvider.GROUP) {
                    RtcEngine.webSocketConfig = BrokerInfo(
                        configs.msb.wss, configs.msb.username, configs.msb.password,
                        configs.msb.authVersion, configs.msb.createdAt, configs.msb.expiredAt
                    )
                }
                // The callback is handed to startConnect. This method itself only ever calls fail,
                // never a success path.
                RtcEngine.startConnect(callback)
                // A failure to create the StreamRegistry is only logged and does not abort
                // initialization. The targets below then skip bindManager when connection is null.
                try {
                    RtcEngine.connection =
                        StreamRegistry(File(context.cacheDir, "hce_eg_error"))
                } catch (e: Exception) {
                    Logger2.exception(e)
                }
                // Only targets that are ResettableComponent receive the gateway URL, config and
                // connection. Other targets are left untouched.
                for (target in Logger2.targets()) {
                    if (target is ResettableComponent) {
                        target.setConfigProvider(RtcEngine.getConfigParser())
                        target.setServerUrl(configs.eventGateway.url)
                        target.applyGatewayConfig(configs.eventGateway)
                        if (RtcEngine.connection != null) {
                            target.bindManager(RtcEngine.connection!!)
                        }
                    }
                }
                EventReporter.setServiceCode(configs.eventGateway.serviceCode)
                RtcEngine.reportStore?.reportPendingCrashes(
                    EventReporter.buildBaseParams(EventReporter.ReportEvent.CRASH)
                )
                EventReporter.reportEvent(EventReporter.ReportEvent.INITIALIZE, null)

                RtcEngine.clearEventsStatic()
            } catch (e: Exception) {
                // Clearing the flag and resetting state lets a later initialize start again from
                // scratch. The error is then reported on the main thread with this task attached.
                RtcEngine.isInitialized = false
                RtcEngine.resetStateStatic()
                Logger2.error("InitializeListener.onInitializeError : ${e.message ?: "unknown"}  code: ${ErrorCode.INITIALIZE_UNKNOWN_ERROR.code}")
                HceThreads.runOnMainThread(
                    ReportInitErrorTask(
                        e,
                        this
                    )
                )
            }
        }
    }
}
