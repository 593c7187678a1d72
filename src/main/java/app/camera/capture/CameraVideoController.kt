/*
 * Exposes the base controller through the AudioCapturer interface, so callers turn audio capture,
 * the camera and the speakerphone on and off through listeners. Each operation hands its body to
 * the scope function given at construction, and results come back to the listener on the main
 * thread. Enabling first checks the matching runtime permission; a missing one ends in onError
 * without touching the device. A repeat enable reports success without redoing the work. Camera
 * start, stop and switch results travel from the base capture callbacks into listener calls, with
 * any non-empty description also raised as a CAMERA_ERROR.
 */
package app.camera.capture

import android.Manifest
import android.content.pm.PackageManager
import app.rtc.engine.ErrorCode2
import app.rtc.engine.HceThreads
import io.hce.rtcengine.HceError
import unnamed.AudioCapturer
import unnamed.CameraEnumerator
import unnamed.CameraEvent
import unnamed.ContextProvider
import unnamed.Logger2
import unnamed.MediaSource
import unnamed.TextureHelperFactory

/**
 * scope receives a block and decides where and when it runs; every state-changing method below
 * goes through it.
 */
class CameraVideoController(
  private val contextProvider: ContextProvider,
  private val scope: ((() -> Unit) -> Unit),
  localVideoSource: MediaSource,
  cameraEnumerator: CameraEnumerator,
  surfaceTextureHelper: TextureHelperFactory
) : VideoControllerBase(contextProvider.context, localVideoSource, cameraEnumerator, surfaceTextureHelper), AudioCapturer {

  fun setCaptureInterval(interval: Long) {
    scope {
      cameraController.setFrameIntervalMs(interval)
    }
  }

  fun isCapturingNow(): Boolean {
    return isCapturing
  }

  /** The voice chat's stop before its session starts: the camera's capture stops; the microphone's goes on. */
  fun stop() = scope { stopCapture(null) }

  fun releaseCamera() {
    scope {
      cameraController.stopSavingFrames()
    }
  }

  fun resetVideoSource() {
    scope {
      videoRenderer = null
    }
  }

  override fun isVideoCapturerOn(): Boolean {
    val enabled = isVideoCapturerEnabled()
    Logger2.debug("isVideoCapturerEnabled : $enabled")
    return enabled
  }

  /**
   * Without RECORD_AUDIO the listener gets NOT_GRANTED_AUDIO_RECORD_PERMISSION and returns early;
   * if capture is already on, it just gets onCompleted.
   */
  override fun enableAudioCapturer(listener: AudioCapturer.AudioListener) {
    scope {
      if (contextProvider.context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
        HceThreads.runOnMainThread {
          Logger2.error("enableAudioCapturer.onError : need to RECORD_AUDIO permission code: ${ErrorCode2.NEED_TO_RECORD_AUDIO_PERMISSION.code}")
          listener.onError(HceError(HceError.Code.NOT_GRANTED_AUDIO_RECORD_PERMISSION, "need to RECORD_AUDIO permission"))
        }
        return@scope
      }

      if (isCapturing) {
        Logger2.warn("enableAudioCapturer : already enabled code: ${ErrorCode2.MEDIA_AUDIO_CAPTURER_ALREADY_ENABLED.code}")
        HceThreads.runOnMainThread {
          listener.onCompleted()
        }
        return@scope
      }

      // isCapturing is the flag that stopAudioCapture and setSpeakerphone read later to decide
      // whether to stop recording or restart routing.
      isCapturing = true
      getAudioManager().startAudioRouting()

      dispatchEvent(CameraEvent.MediaEventVolume(true))
      HceThreads.runOnMainThread {
        listener.onCompleted()
      }
    }
  }

  override fun enableVideoCapturer(listener: AudioCapturer.VideoListener) {
    scope {
      if (contextProvider.context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        HceThreads.runOnMainThread {
          Logger2.error("enableVideoCapturer.onError : need to CAMERA permission code: ${ErrorCode2.NEED_TO_CAMERA_PERMISSION.code}")
          listener.onError(HceError(HceError.Code.NOT_GRANTED_CAMERA_PERMISSION, "need to CAMERA permission"))
        }
        return@scope
      }

      // A camera that is already started yields onCompleted(true) with no second start.
      if (isVideoCapturerEnabled()) {
        Logger2.warn("enableVideoCapturer : already enabled code: ${ErrorCode2.MEDIA_VIDEO_CAPTURER_ALREADY_ENABLED.code}")
        HceThreads.runOnMainThread {
          listener.onCompleted(true)
        }
        return@scope
      }

      Logger2.debug("enableVideoCapturer")

      // The base capture listener passes an empty description, so here only onCompleted runs on a
      // normal start; onError follows only if a non-empty description arrives.
      startCapture { isSuccess, desc ->
        HceThreads.runOnMainThread {
          Logger2.debug("enableVideoCapturer.onCompleted : isSuccess ${isSuccess}")
          listener.onCompleted(isSuccess)
          if (desc.isNotEmpty()) {
            Logger2.error("enableVideoCapturer.onError : $desc code: ${ErrorCode2.MEDIA_VIDEO_CAPTURER_ERROR_BY_ENABLED_LOCAL_VIDEO.code}")
            listener.onError(HceError(HceError.Code.CAMERA_ERROR, desc))
          }
        }
      }
    }
  }

  override fun disableVideoCapturer(listener: AudioCapturer.VideoListener) {
    scope {
      Logger2.debug("disableVideoCapturer")
      // With the local video stream flag set, stopCapture answers at once with false and a
      // message, so the listener gets onCompleted(false) and then onError with CAMERA_ERROR.
      stopCapture { isSuccess, desc ->
        HceThreads.runOnMainThread {
          Logger2.debug("disableVideoCapturer.onCompleted : isSuccess ${isSuccess}")
          listener.onCompleted(isSuccess)

          if (desc.isNotEmpty()) {
            Logger2.error("disableVideoCapturer.onError : $desc code: ${ErrorCode2.MEDIA_VIDEO_CAPTURER_ERROR_BY_DISABLED_LOCAL_VIDEO.code}")
            listener.onError(HceError(HceError.Code.CAMERA_ERROR, desc))
          }
        }
      }
    }
  }

  /**
   * Sets the audio manager before the flag, and unlike setSpeakerphone it neither restarts routing
   * nor posts to the RTC thread.
   */
  private fun updateSpeakerphone(enabled: Boolean) {
    getAudioManager().setSpeakerphoneOn(enabled)
    setSpeakerphoneEnabled(enabled)
  }

  override fun enableSpeakerphone() {
    scope {
      Logger2.debug("enableSpeakerphone")
      updateSpeakerphone(true)
    }
  }

  override fun switchCamera(listener: AudioCapturer.CameraSwitchListener) {
    scope {
      Logger2.debug("switchCamera")
      // A finished switch goes both to the base listeners as a MediaEventCameraSwitch event and to
      // the caller on the main thread; a null error becomes a fixed message reported as
      // CAMERA_SWITCHING_FAIL.
      cameraController.switchCamera(object : org.webrtc.CameraVideoCapturer.CameraSwitchHandler {
        override fun onCameraSwitchDone(isFrontCamera: Boolean) {
          dispatchEvent(CameraEvent.MediaEventCameraSwitch(isFrontCamera))
          Logger2.debug("CameraSwitchListener.onSwitchDone : isFrontCamera ${isFrontCamera}")
          HceThreads.runOnMainThread {
            listener.onCompleted(isFrontCamera)
          }
        }

        override fun onCameraSwitchError(error: String?) {
          val desc = error ?: "unknown camera error"
          Logger2.debug("CameraSwitchListener.onSwitchError : $desc")
          HceThreads.runOnMainThread {
            listener.onError(HceError(HceError.Code.CAMERA_SWITCHING_FAIL, desc))
          }
        }
      })
    }
  }
}
