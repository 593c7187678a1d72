/*
 * Builds one process-wide WebRTC setup and hands out media objects wrapped in the app's own
 * abstract types. getOrCreate constructs the instance once. Its init block creates a shared EGL
 * context, initializes the native library, builds a mono Java audio device module, and then builds
 * a peer connection factory with a VP8-only software encoder, a software decoder and the two
 * voice-activity monitors. The create and add methods call that factory and wrap each result, and
 * the add methods accept only sources in this class's own wrappers. Native peer connection
 * callbacks reach the caller's observer through PeerConnectionObserverProxy, which converts every
 * argument first.
 */
package unnamed

import android.content.Context
import android.media.AudioFormat
import app.media.VoiceActivityMonitor
import app.media.peer.PeerConnection2
import java.nio.ByteBuffer
import org.webrtc.CandidatePairChangeEvent
import org.webrtc.ContextUtils
import org.webrtc.DataChannel
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.IceCandidateErrorEvent
import org.webrtc.LibvpxVp8Encoder
import org.webrtc.Logging
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver
import org.webrtc.SoftwareVideoDecoderFactory
import org.webrtc.VideoCodecInfo
import org.webrtc.VideoEncoder
import org.webrtc.VideoEncoderFactory
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule.AudioRecordErrorCallback
import org.webrtc.audio.JavaAudioDeviceModule.AudioRecordStartErrorCode
import org.webrtc.audio.JavaAudioDeviceModule.AudioTrackErrorCallback
import org.webrtc.audio.JavaAudioDeviceModule.AudioTrackStartErrorCode
import org.webrtc.audio.JavaAudioDeviceModule.AudioTrackStateCallback

/**
 * The constructor is private, so getOrCreate is the only way to obtain an instance.
 */
class WebRtcFactory private constructor(
  context: Context,
  remoteAudioOutputStream: VoiceActivityMonitor,
  localAudioOutputStream: VoiceActivityMonitor
) : WebRtcSession {

  private val eglBaseContext: EglBase.Context
  private val audioDeviceModule: AudioDeviceModule
  private val peerConnectionFactory: PeerConnectionFactory

  override val contextProvider: ContextProvider = AppContextProvider()

  companion object {

    // Volatile makes a reference written inside the lock visible to threads that read it in the
    // unlocked first check.
    @Volatile
    private var instance: WebRtcFactory? = null
    // Double-checked locking: only the first call's context and monitors are used. Every later
    // call returns that same instance and ignores its arguments, so monitors passed later are
    // never attached.
    fun getOrCreate(
      context: Context,
      remoteAudioOutputStream: VoiceActivityMonitor,
      localAudioOutputStream: VoiceActivityMonitor
    ): WebRtcFactory {
      if (instance == null) {
        synchronized(this) {
          if (instance == null) {
            instance = WebRtcFactory(
              context,
              remoteAudioOutputStream,
              localAudioOutputStream
            )
          }
        }
      }

      // Non-null here because one of the branches above has assigned it, and nothing resets it to
      // null.
      return instance!!
    }

    // Fallback used by buildRtcConfiguration when no ICE configs are given: a single public STUN
    // server with no username or password.
    private val defaultIceServers = listOf(
      PeerConnection2.IceServer(
        urls = listOf("stun:stun.l.google.com:19302")
      )
    )
  }

  // Offers only VP8, backed by the software libvpx encoder.
  internal class Companion2 : VideoEncoderFactory {

    /**
     * Ignores info and returns a new VP8 encoder on every call, which matches getSupportedCodecs
     * advertising only VP8.
     */
    override fun createEncoder(info: VideoCodecInfo): VideoEncoder? {
      return LibvpxVp8Encoder()
    }

    override fun getSupportedCodecs(): Array<VideoCodecInfo> {
      return arrayListOf<VideoCodecInfo>().apply {
        // VP8 is advertised with an empty parameter map.
        add(VideoCodecInfo("VP8", HashMap<String, String>(), emptyList()))
      }.toTypedArray()
    }
  }

  /**
   * Adapter from the native observer to the app's observer. Each callback converts or wraps its
   * native arguments and forwards them to the observer's method that takes them: a candidate error
   * to onAddStream, an added or removed stream to onTrack or onRemoveTrack, a removed track's
   * receiver to onRemoveStream, a transceiver to onTransceiverAdded; the rest keep their names.
   */
  internal class PeerConnectionObserverProxy(
    val observer: PeerConnection2.PeerConnectionObserver
  ) : PeerConnection.Observer {

    override fun onAddStream(stream: MediaStream) {
      val stream2 = MediaStreamWrapper(stream)
      observer.onTrack(stream2)
    }

    override fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {
      val receiver2 = RtpReceiverWrapper(receiver)
      // Each stream gets its own wrapper, and order is kept. An empty array forwards an empty
      // array.
      val mediaStreams2 = mediaStreams.map<MediaStream, MediaSession> { MediaStreamWrapper(it) }.toTypedArray()
      observer.onAddTrack(receiver2, mediaStreams2)
    }

    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
      val newState2 = newState.toAbstractPeerConnectionState()
      observer.onConnectionChange(newState2)
    }

    override fun onDataChannel(dataChannel: DataChannel) {
      val dataChannel2 = DataChannelWrapper(dataChannel)
      observer.onDataChannel(dataChannel2)
    }

    override fun onIceCandidate(candidate: IceCandidate) {
      val candidate2 = candidate.toAbstractIceCandidate()
      observer.onIceCandidate(candidate2)
    }

    override fun onIceCandidateError(event: IceCandidateErrorEvent) {
      val event2 = event.toAbstractIceCandidateError()
      observer.onAddStream(event2)
    }

    override fun onIceCandidatesRemoved(candidates: Array<IceCandidate>) {
      val candidates2 = candidates.map { it.toAbstractIceCandidate() }.toTypedArray()
      observer.onIceCandidatesRemoved(candidates2)
    }

    override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState) {
      val newState2 = newState.toAbstractIceConnectionState()
      observer.onIceConnectionChange(newState2)
    }

    override fun onIceConnectionReceivingChange(value: Boolean) {
      observer.onIceConnectionReceivingChange(value)
    }

    override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState) {
      val newState2 = newState.toAbstractIceGatheringState()
      observer.onIceGatheringChange(newState2)
    }

    override fun onRemoveStream(stream: MediaStream) {
      val stream2 = MediaStreamWrapper(stream)
      observer.onRemoveTrack(stream2)
    }

    override fun onRemoveTrack(receiver: RtpReceiver) {
      val receiver2 = RtpReceiverWrapper(receiver)
      observer.onRemoveStream(receiver2)
    }

    override fun onRenegotiationNeeded() {
      observer.onRenegotiationNeeded()
    }

    /**
     * A selected-pair change has no dedicated observer method, so it is forwarded through the
     * generic onRtcEvent.
     */
    override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent) {
      val event2 = event.toAbstractCandidatePairChange()
      observer.onRtcEvent(event2)
    }

    override fun onSignalingChange(newState: PeerConnection.SignalingState) {
      val newState2 = newState.toAbstractSignalingState()
      observer.onSignalingChange(newState2)
    }

    /**
     * Uses the same state conversion as onIceConnectionChange but goes to a separate observer
     * method, so the two ICE state streams stay apart.
     */
    override fun onStandardizedIceConnectionChange(newState: PeerConnection.IceConnectionState) {
      val newState2 = newState.toAbstractIceConnectionState()
      observer.onStandardizedIceConnectionChange(newState2)
    }

    override fun onTrack(transceiver: RtpTransceiver) {
      val transceiver2 = RtpTransceiverWrapper(transceiver)
      observer.onTransceiverAdded(transceiver2)
    }
  }

  /**
   * Receives the audio module already built, so the module must be created first. The served
   * WebRTC has no playback-side tap, so the remote monitor gets no samples; the record-side
   * monitor is fed by the audio module (createAudioDeviceModule).
   */
  private fun createPeerConnectionFactory(
    audioDeviceModule: AudioDeviceModule,
    remoteAudioOutputStream: VoiceActivityMonitor,
    localAudioOutputStream: VoiceActivityMonitor
  ): PeerConnectionFactory {
    return PeerConnectionFactory
      .builder()
      .apply {
        setVideoEncoderFactory(Companion2())
        setVideoDecoderFactory(SoftwareVideoDecoderFactory())
        setAudioDeviceModule(audioDeviceModule)
      }.createPeerConnectionFactory()
  }

  /**
   * Only the message text is logged. The error codes these callbacks receive are
   * not used.
   */
  internal class AudioRecordErrorLogger : AudioRecordErrorCallback {

    override fun onWebRtcAudioRecordInitError(errorMessage: String?) {
      Logger2.c("onWebRtcAudioRecordInitError: $errorMessage")
    }

    override fun onWebRtcAudioRecordStartError(
      errorCode: AudioRecordStartErrorCode?,
      errorMessage: String?
    ) {
      Logger2.c("onWebRtcAudioRecordStartError: $errorMessage")
    }

    override fun onWebRtcAudioRecordError(errorMessage: String?) {
      Logger2.c("onWebRtcAudioRecordError: $errorMessage")
    }
  }

  internal class AudioTrackErrorLogger : AudioTrackErrorCallback {

    override fun onWebRtcAudioTrackError(errorMessage: String?) {
      Logger2.c("onWebRtcAudioTrackError: $errorMessage")
    }

    override fun onWebRtcAudioTrackInitError(errorMessage: String?) {
      Logger2.c("onWebRtcAudioTrackInitError: $errorMessage")
    }

    override fun onWebRtcAudioTrackStartError(
      errorCode: AudioTrackStartErrorCode?,
      errorMessage: String?
    ) {
      Logger2.c("onWebRtcAudioTrackStartError: $errorMessage")
    }
  }

  internal class AudioTrackStateLogger : AudioTrackStateCallback {

    override fun onWebRtcAudioTrackStart() {
      Logger2.c("onWebRtcAudioTrackStart")
    }

    override fun onWebRtcAudioTrackStop() {
      Logger2.c("onWebRtcAudioTrackStop")
    }
  }

  /**
   * Requests 16-bit PCM at 48000 Hz, mono in both directions, with the hardware echo canceler and
   * noise suppressor enabled. Record and playback failures and playback start and stop are only
   * logged, never rethrown.
   */
  private fun createAudioDeviceModule(
    context: Context,
    localAudioOutputStream: VoiceActivityMonitor
  ): AudioDeviceModule {
    return JavaAudioDeviceModule
      .builder(context)
      .apply {
        setAudioFormat(AudioFormat.ENCODING_PCM_16BIT)
        setSampleRate(48000)
        setUseHardwareAcousticEchoCanceler(true)
        setUseHardwareNoiseSuppressor(true)
        setUseStereoInput(false)
        setUseStereoOutput(false)
        setAudioRecordErrorCallback(AudioRecordErrorLogger())
        setAudioTrackErrorCallback(AudioTrackErrorLogger())
        setAudioTrackStateCallback(AudioTrackStateLogger())
        setSamplesReadyCallback { samples ->
          localAudioOutputStream.onData(
            ByteBuffer.wrap(samples.data), 16, samples.sampleRate, samples.channelCount
          )
        }
      }.createAudioDeviceModule()
  }

  /**
   * Reads the application context anew on each access instead of keeping the constructor's
   * context.
   */
  internal class AppContextProvider : ContextProvider {

    override val context: Context
      get() = ContextUtils.getApplicationContext()
  }

  /**
   * Copies urls, username and password field by field, so each IceConfig yields exactly one
   * IceServer.
   */
  private fun toIceServer(iceConfig: IceConfig): PeerConnection2.IceServer {
    return PeerConnection2.IceServer(
      urls = iceConfig.urls,
      username = iceConfig.username,
      password = iceConfig.password
    )
  }

  /**
   * The order matters: the native library must be initialized before any factory is built, and the
   * audio module must exist before the peer connection factory that takes it.
   */
  init {
    eglBaseContext = EglBase.create().eglBaseContext

    val peerConnectionInitOptions =
      PeerConnectionFactory.InitializationOptions
        .builder(context)
        .setFieldTrials("WebRTC-BindUsingInterfaceName/Enabled/")
        .createInitializationOptions()

    PeerConnectionFactory.initialize(peerConnectionInitOptions)

    audioDeviceModule =
      createAudioDeviceModule(
        context,
        localAudioOutputStream
      )

    peerConnectionFactory =
      createPeerConnectionFactory(
        audioDeviceModule = audioDeviceModule,
        remoteAudioOutputStream = remoteAudioOutputStream,
        localAudioOutputStream = localAudioOutputStream
      )
  }

  /**
   * No constraints are set. The native source is wrapped so that addAudioTrack can later unwrap
   * it.
   */
  override fun createAudioSource(): AudioSource2 {
    val audioConstraints = MediaConstraints()
    val audioSource = peerConnectionFactory.createAudioSource(audioConstraints)
    return AudioSourceDelegate(
      delegate = audioSource
    )
  }

  /**
   * Built on the shared EGL context, the same one getEglContext returns, so frames from this
   * helper use the context the rest of the pipeline holds.
   */
  override fun createTextureHelper(): TextureHelperFactory {
    val textureHelper = TextureHelperFactory.create(
      "SurfaceTextureHelper",
      eglBaseContext
    )

    return textureHelper
  }

  override fun getEglContext(): EglBase.Context {
    return eglBaseContext
  }

  override fun createVideoSource(
    isScreencast: Boolean
  ): MediaSource {
    // isScreencast is passed through unchanged to the native factory.
    val videoSource = peerConnectionFactory.createVideoSource(isScreencast)
    return VideoSourceDelegate(videoSource)
  }

  /**
   * The label goes straight to the native factory; no check for empty or duplicate labels is made
   * here.
   */
  override fun createMediaStream(
    mediaLabel: String
  ): MediaSession {
    val mediaStream = peerConnectionFactory.createLocalMediaStream(mediaLabel)
    val mediaStream2 = MediaStreamWrapper(mediaStream)
    return mediaStream2
  }

  override fun createPeerConnection(
    rtcConfiguration: PeerConnection2.RtcConfiguration,
    peerConnectionObserver: PeerConnection2.PeerConnectionObserver
  ): PeerConnection2? {
    val rtcConfig = rtcConfiguration.toRtpConfiguration()
    val observer = PeerConnectionObserverProxy(peerConnectionObserver)
    // The proxy is created per connection, so each connection reports only to the observer passed
    // with it.
    val peerConnection = peerConnectionFactory.createPeerConnection(rtcConfig, observer)
    // The native factory can return null. That is passed on as null instead of throwing.
    if (peerConnection != null) {
      val peerConnection2 = WebRtcPeerConnection(peerConnection)
      return peerConnection2
    } else {
      return null
    }
  }

  override fun addAudioTrack(
    trackId: String,
    audioSource: AudioSource2
  ): ScopeMarker {
    // Throws IllegalStateException for any source that is not an AudioSourceDelegate, as built by
    // createAudioSource. The native source is needed to create the track.
    check(audioSource is AudioSourceDelegate)
    val audioSource2 = audioSource.delegate
    val audioTrack = peerConnectionFactory.createAudioTrack(trackId, audioSource2)
    val audioTrack2 = AudioTrackImpl(audioTrack)
    return audioTrack2
  }

  override fun addVideoTrack(
    trackId: String,
    videoSource: MediaSource
  ): VideoSinkRegistry {
    // Likewise accepts only VideoSourceDelegate from createVideoSource and throws
    // IllegalStateException otherwise.
    check(videoSource is VideoSourceDelegate)
    val videoSource2 = videoSource.delegate
    val videoTrack = peerConnectionFactory.createVideoTrack(trackId, videoSource2)
    val videoTrack2 = VideoTrackImpl(videoTrack)
    return videoTrack2
  }

  /**
   * Both null and an empty list give the default STUN-only configuration. Otherwise the list
   * replaces the defaults entirely: two IceConfigs yield two IceServers in the same order, with no
   * fallback server added.
   */
  override fun buildRtcConfiguration(
    iceConfigs: List<IceConfig>?
  ): PeerConnection2.RtcConfiguration {
    if (iceConfigs.isNullOrEmpty()) {
      return PeerConnection2.RtcConfiguration(
        iceServers = defaultIceServers
      )
    }

    val iceServers = iceConfigs.map { iceConfig ->
      toIceServer(iceConfig)
    }

    val iceConfiguration = PeerConnection2.RtcConfiguration(
      iceServers = iceServers
    )

    return iceConfiguration
  }

  /**
   * Sets the native library's debug output to verbose or to none. There is no intermediate
   * severity.
   */
  override fun setLoggingEnabled(enabled: Boolean) {
    if (enabled) {
      Logging.enableLogToDebugOutput(Logging.Severity.LS_VERBOSE)
    } else {
      Logging.enableLogToDebugOutput(Logging.Severity.LS_NONE)
    }
  }
}
