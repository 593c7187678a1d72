/*
 * Runs local capture for a call, pairing a camera capturer with an audio manager and fanning
 * camera state out to registered listeners as CameraEvent values. The camera's state callbacks and
 * the capture listener both feed dispatchEvent, which queues delivery on the RTC thread.
 * startCapture and stopCapture each store a one-shot callback that the capture listener fires and
 * then clears. Flags for local video, speakerphone and capturing gate stopCapture,
 * stopAudioCapture and setSpeakerphone. release tears down audio, the camera and the texture
 * helper in that order.
 */
package app.camera.capture

import android.content.Context
import app.rtc.engine.HceThreads
import java.util.function.BiConsumer
import java.util.function.Consumer
import unnamed.AudioManagerController
import unnamed.CameraEnumerator
import unnamed.CameraEvent
import unnamed.Logger2
import unnamed.MediaSource
import unnamed.TextureHelperFactory
import unnamed.VideoRenderer

open class VideoControllerBase(
  context: Context,
  localVideoSource: MediaSource,
  cameraEnumerator: CameraEnumerator,
  private val surfaceTextureHelper: TextureHelperFactory
) {
  /**
   * Declared before the property initializers below, so it already exists when speakerphoneEnabled
   * reads its default.
   */
  private val audioManager: AudioManagerController = AudioManagerController(context)
  val cameraController =
    CameraCapturer(
      context,
      localVideoSource,
      surfaceTextureHelper,
      cameraEnumerator,
      object : org.webrtc.CameraVideoCapturer.CameraEventsHandler {
        // A null error becomes a fixed message, so listeners always get a non-null reason with the
        // stop event.
        override fun onCameraError(error: String?) = dispatchEvent(CameraEvent.MediaEventStop(error ?: "unknown camera error"))
        override fun onCameraFreezed(error: String) = dispatchEvent(CameraEvent.MediaEventStop(error))
        override fun onCameraDisconnected() = dispatchEvent(CameraEvent.MediaEventActive(false))
        override fun onCameraOpening(cameraName: String) = Logger2.info("onCameraOpening : $cameraName")
        override fun onFirstFrameAvailable() = Logger2.info("onFirstFrameAvailable")
        override fun onCameraClosed() = Logger2.info("onCameraClosed")
      },
      object : CameraCapturer.CaptureListener {
        // The callback fires at most once per startCapture and passes an empty description;
        // clearing it keeps a later start report from reaching an earlier caller.
        override fun onCapturerStarted(success: Boolean) {
          startCallback?.accept(success, "")
          startCallback = null
        }

        override fun onCapturerStopped() {
          stopCallback?.accept(true, "")
          stopCallback = null
        }
      }
    )

  private var startCallback: BiConsumer<Boolean, String>? = null
  private var stopCallback: BiConsumer<Boolean, String>? = null

  private var localVideoStreamEnabled: Boolean = false
  private var speakerphoneEnabled: Boolean = audioManager.isSpeakerphoneDefault()
  private var localAudioEnabled: Boolean = false

  // The renderer is not kept: reads always give null and writes are ignored.
  var videoRenderer: VideoRenderer?
    get() = null
    set(value) {}

  var isCapturing: Boolean = false

  private var listeners = ArrayList<Consumer<CameraEvent>>()

  fun isVideoCapturerEnabled(): Boolean {
    return cameraController.isStarted()

  }

  /**
   * Replaces any pending start callback, and announces the camera as active right away, before the
   * capturer reports whether it started.
   */
  fun startCapture(onStarted: BiConsumer<Boolean, String>?) {
    startCallback = onStarted
    cameraController.startWithBestFormat()
    dispatchEvent(CameraEvent.MediaEventActive(true))
  }

  /**
   * While the local video stream flag is set, the caller gets false plus a message at once,
   * nothing is stored and the camera keeps running.
   */
  fun stopCapture(onStopped: BiConsumer<Boolean, String>?) {
    if (localVideoStreamEnabled) {
      onStopped?.accept(false, "Local Video Stream must be disabled first")
      return
    }
    stopCallback = onStopped
    cameraController.stopCapture()
    dispatchEvent(CameraEvent.MediaEventActive(false))
  }

  /**
   * Recording is stopped only while audio capture is marked active, but the audio is always
   * released.
   */
  fun stopAudioCapture() {
    if (isCapturing) {
      audioManager.stopRecording()
    }
    audioManager.releaseAudio()
  }

  fun setAudioMuted (mute: Boolean) {
    audioManager.setMicMuted(mute)
  }

  fun addListener(listener: Consumer<CameraEvent>) {
    synchronized(listeners) { listeners.add(listener) }
  }

  fun clearListeners() = synchronized(listeners) { listeners.clear() }

  /**
   * Listeners run on the RTC thread in the order they were added, not on the caller's thread.
   */
  fun dispatchEvent(event: CameraEvent) {
    HceThreads.runOnRtcThread {
      val snapshot = synchronized(listeners) { ArrayList(listeners) }
      snapshot.forEach { listener ->
        listener.accept(event)
      }
    }
  }

  /**
   * Audio is stopped and the flag cleared before the camera and texture helper are disposed.
   */
  fun release() {
    stopAudioCapture()
    isCapturing = false
    cameraController.dispose()
    surfaceTextureHelper.dispose()
  }

  fun getAudioManager(): AudioManagerController {
    return audioManager
  }

  fun setLocalAudioEnabled(enabled: Boolean) {
    localAudioEnabled = enabled
  }

  fun setSpeakerphoneEnabled(enabled: Boolean) {
    if (speakerphoneEnabled != enabled) {
      speakerphoneEnabled = enabled
    }
  }

  fun setLocalVideoStreamEnabled(enabled: Boolean) {
    localVideoStreamEnabled = enabled
  }

  fun isSpeakerphoneEnabled(): Boolean {
    return speakerphoneEnabled
  }

  /**
   * Routing is always stopped, and restarted only while audio capture is active; then both the
   * flag and the audio manager take the new value.
   */
  fun setSpeakerphone(enabled: Boolean) {
    HceThreads.runOnRtcThread {
      getAudioManager().stopAudioRouting()
      if (isCapturing) {
        getAudioManager().startAudioRouting()
      }
      setSpeakerphoneEnabled(enabled)
      getAudioManager().setSpeakerphoneOn(enabled);
    }
  }
}
