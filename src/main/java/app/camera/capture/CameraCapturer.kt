/*
 * Wraps a front-camera video capturer and forwards each captured frame to the frame dispatcher and
 * the local media source, running it through the frame processor first when that is enabled. It
 * can also keep a small, throttled queue of I420 copies of those frames. The constructor
 * initializes the capturer with an observer that updates the capture state and relays start and
 * stop events to the media source's observer and to the supplied listener. startWithBestFormat
 * picks an exact or nearest format, adapts the video source, stops capture if it is already
 * started, and then starts it. setFrameIntervalMs turns frame saving on and sizes the queue, and
 * stopSavingFrames turns it off and releases the queued buffers.
 */
package app.camera.capture

import android.content.Context
import android.os.Handler
import android.os.SystemClock
import app.rtc.engine.ErrorCode2
import app.rtc.engine.HceThreads
import app.video.frame.FrameDispatcher
import java.io.Closeable
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.io.use
import org.webrtc.ThreadUtils
import org.webrtc.VideoFrame
import unnamed.CameraEnumerator
import org.webrtc.CameraEnumerationAndroid
import org.webrtc.Size
import unnamed.FrameListener2
import unnamed.FrameProcessor
import unnamed.Logger2
import unnamed.MediaSource
import unnamed.TextureHelperFactory
import org.webrtc.CameraVideoCapturer as VideoCapturer
import unnamed.VideoSettings
import unnamed.CapturerObserver

class CameraCapturer(
    context: Context,
    localVideoSource: MediaSource,
    surfaceTextureHelper: TextureHelperFactory,
    cameraEnumerator: CameraEnumerator,
    cameraEventsHandler: VideoCapturer.CameraEventsHandler,
    listener: CaptureListener
) {
    /**
     * Starts as DISPOSED; only the observer callbacks move it to STARTED or STOPPED, and dispose
     * sets it back to DISPOSED.
     */
    private var state: CaptureState = CaptureState.DISPOSED

    // Formats of the first front-facing camera
    private val supportedFormats: List<CameraEnumerationAndroid.CaptureFormat> by lazy {
        // Resolved on first use by startWithBestFormat; it throws when no front-facing device
        // exists, though construction would already have failed through frontCameraName.
        val deviceName = cameraEnumerator.deviceNames.firstOrNull { deviceName ->
            cameraEnumerator.isFrontFacing(deviceName)
        } ?: throw RuntimeException("No device to open")
        cameraEnumerator.getSupportedFormats(deviceName)
    }

    /**
     * Passed to the frame dispatcher along with every captured frame.
     */
    private val formatPairs = ArrayList<Pair<String, FrameListener2>>()

    private val mainHandler: Handler = surfaceTextureHelper.handler

    /**
     * When enabled, its output replaces the captured frame for every downstream consumer.
     */
    private var frameProcessor = FrameProcessor()

    private val savedFrames = ConcurrentLinkedQueue<SavedVideoFrame>()

    /**
     * Maximum number of saved frames; set by setFrameIntervalMs and zeroed by stopSavingFrames.
     */
    private var queueLimit: Int = 0

    /**
     * Construction throws RuntimeException when no device reports front-facing, and the capturer
     * is always created on this camera.
     */
    private val frontCameraName: String = cameraEnumerator.deviceNames.firstOrNull {
        cameraEnumerator.isFrontFacing(it)
    } ?: throw RuntimeException("No device to open")

    /**
     * When no back camera exists, currentCameraName starts as null and switchCamera reports an
     * error instead of switching.
     */
    private val backCameraName: String? = cameraEnumerator.deviceNames.firstOrNull {
        cameraEnumerator.isBackFacing(it)
    }

    // Camera to switch to next
    private var currentCameraName: String? = backCameraName

    private val capturer: VideoCapturer = cameraEnumerator.createCapturer(frontCameraName, cameraEventsHandler)
    /**
     * Gates frame saving; it is read on the image process thread in processFrame and written by
     * setFrameIntervalMs and stopSavingFrames.
     */
    @Volatile
    private var capturing: Boolean = false

    private var videoSource: MediaSource? = null

    /**
     * Null means the next frame passes canProcessFrame; stopCapture clears it.
     */
    private var lastFrameTimeMs: Long? = null

    // Drops the oldest saved frame once the queue limit is reached
    private fun enqueueFrame(frame: SavedVideoFrame) {
        // With a limit of 3 and three frames queued, the oldest frame is polled and its buffer
        // released before the fourth is added, so the size stays at 3.
        if (savedFrames.size >= queueLimit) {
            val discarded = savedFrames.poll()
            if (discarded != null) {
                discarded.buffer.release()
            }
        }

        savedFrames.add(frame)
    }

    // Removes every saved frame from the queue and releases its buffer
    private fun releaseSavedFrames() {
        while (true) {
            val savedFrame = savedFrames.poll() ?: break
            savedFrame.buffer.release()
        }
    }

    interface CaptureListener {
        fun onCapturerStarted(started: Boolean)

        fun onCapturerStopped()
    }

    init {
        capturer.initialize(
            surfaceTextureHelper,
            context,
            object : CapturerObserver {
                // The state becomes STARTED only on success, so a failed start leaves the previous
                // state unchanged.
                override fun onCapturerStarted(started: Boolean) {
                    localVideoSource.capturerObserver.onCapturerStarted(started)

                    if (started) {
                        state = CaptureState.STARTED
                    }
                    listener.onCapturerStarted(started)
                }

                override fun onCapturerStopped() {
                    localVideoSource.capturerObserver.onCapturerStopped()

                    state = CaptureState.STOPPED
                    listener.onCapturerStopped()
                }

                override fun onFrameCaptured(frame: VideoFrame) {
                    var processedFrame = frame
                    if (frameProcessor.isEnabled()) {
                        processedFrame = frameProcessor.process(processedFrame)
                    }
                    // The dispatcher and the saving path see the processed frame before the media
                    // source does.
                    FrameDispatcher.dispatchFrame(processedFrame, formatPairs)
                    processFrame(processedFrame)

                    // Wraps the same buffer with its rotation reduced modulo 360, so 450 becomes
                    // 90.
                    val videoFrame = VideoFrame(processedFrame.buffer, processedFrame.rotation % 360, processedFrame.timestampNs)
                    // This extra retain is balanced by FrameReleaser's release when the use block
                    // closes, even if the observer call throws.
                    videoFrame.retain()
                    FrameReleaser(videoFrame).use {
                        localVideoSource.capturerObserver.onFrameCaptured(videoFrame)
                    }
                }
            }
        )

        videoSource = localVideoSource
    }

    // Saves an I420 copy of the frame on the image process thread while saving is enabled
    private fun processFrame(frame: VideoFrame) {
        // The frame is retained because the posted block uses it later on another thread; each
        // path through that block releases it exactly once.
        frame.retain()

        HceThreads.runOnImageProcessThread {
            if (!capturing) {
                frame.release()
                return@runOnImageProcessThread
            }

            if (capturing && canProcessFrame()) {
                // The queue owns this converted buffer, which is released either on eviction in
                // enqueueFrame or in stopSavingFrames. A buffer that can't be converted is skipped.
                val i420Buffer = frame.buffer.toI420()
                val rotation = frame.rotation

                if (i420Buffer != null) {
                    val savedFrame = SavedVideoFrame(i420Buffer, rotation)
                    enqueueFrame(savedFrame)
                    if (!capturing) {
                        releaseSavedFrames()
                    }
                }
            }

            frame.release()
        }
    }

    // Lets at most one frame through every 500 ms
    private fun canProcessFrame(): Boolean {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // If the last frame was saved at 10000 ms, a frame at 10400 or 10500 is rejected by the
        // strict comparison, and one at 10501 passes and becomes the new reference.
        val frameProcessed = lastFrameTimeMs == null ||
            lastFrameTimeMs!! + 500 < elapsedRealtime

        if (frameProcessed) {
            lastFrameTimeMs = elapsedRealtime
        }

        return frameProcessed
    }

    fun startWithBestFormat() {
        // An exact width and height match wins; its fps range is not compared here.
        var captureFormat = supportedFormats.firstOrNull {
            it.width == VideoSettings.getResolution().width &&
                it.height == VideoSettings.getResolution().height
        }

        if (captureFormat == null) {
            // With no exact match, size and fps range are chosen separately across all formats and
            // combined into a new format, and both warnings are logged.
            val gridSize = supportedFormats.map { Size(it.width, it.height) }
            val bestGridSize = CameraEnumerationAndroid.getClosestSupportedSize(gridSize, VideoSettings.getResolution().width, VideoSettings.getResolution().height)
            val fpsRanges = supportedFormats.map { it.framerate }
            val bestFpsRange = CameraEnumerationAndroid.getClosestSupportedFramerateRange(fpsRanges, VideoSettings.getFPS().fps)
            captureFormat = CameraEnumerationAndroid.CaptureFormat(bestGridSize.width, bestGridSize.height, bestFpsRange)
            Logger2.warn("This device does not support the requested format.. SDK will automatically change to the appropriate format. code: ${ErrorCode2.MEDIA_VIDEO_NOT_SUPPORT_FORMAT.code}")
            Logger2.warn("width : ${bestGridSize.width} | height : ${bestGridSize.height} | framerate : ${bestFpsRange.max / 1000} code: ${ErrorCode2.MEDIA_VIDEO_FORMAT_CHANGE.code}")
        }

        // The source adapts to the chosen size at the configured frame rate before capture
        // restarts.
        videoSource?.adaptOutputFormat(captureFormat.width, captureFormat.height, VideoSettings.getFPS().fps)

        // Capture is stopped first only when the state is STARTED, so that the new format takes
        // effect.
        if (isStarted()) {
            stopCapture()
        }

        startCapture(captureFormat.width, captureFormat.height, VideoSettings.getFPS().fps)
    }

    fun startCapture(width: Int, height: Int, framerate: Int) {
        capturer.startCapture(width, height, framerate)
    }

    fun setFrameIntervalMs(frameIntervalMs: Long) {
        capturing = true
        // A 1200 ms interval gives 2 frames, 500 ms or less gives 1, and 5000 ms or more gives 10;
        // at one saved frame per 500 ms, the queue spans about one interval.
        val queueLimit = when {
            frameIntervalMs >= 5000 -> 10
            frameIntervalMs > 500 -> (frameIntervalMs / 500).toInt()
            else -> 1
        }
        this.queueLimit = queueLimit
    }

    fun switchCamera(handler: VideoCapturer.CameraSwitchHandler) {
        Logger2.info("If you change the VideoConfiguration, the format may change during camera switching.")

        // The target is null only when no back camera was found.
        if (currentCameraName == null) {
            handler.onCameraSwitchError("No camera to switch to.")
            return
        }

        this.capturer.switchCamera(
            object : VideoCapturer.CameraSwitchHandler {
                override fun onCameraSwitchDone(isFrontFacing: Boolean) {
                    // After a switch to the front camera, the next target is the back camera, and
                    // the reverse.
                    currentCameraName = if (isFrontFacing) backCameraName else frontCameraName
                    handler.onCameraSwitchDone(isFrontFacing)
                }

                override fun onCameraSwitchError(error: String) {
                    handler.onCameraSwitchError(error)
                }
            },
            currentCameraName!!
        )
    }

    fun stopSavingFrames() {
        capturing = false
        queueLimit = 0

        // The queue owns these buffers, so each one is released as it is removed from the queue.
        releaseSavedFrames()
    }

    fun dispose() {
        // Runs the reset on the texture helper's handler and waits for it to finish before the
        // capturer is disposed.
        ThreadUtils.invokeAtFrontUninterruptibly(mainHandler, Runnable {
            frameProcessor.reset()
        })

        capturer.dispose()
        stopSavingFrames()
        state = CaptureState.DISPOSED
    }

    fun isStarted(): Boolean {
        return state == CaptureState.STARTED
    }

    fun stopCapture() {
        capturer.stopCapture()
        // Clearing the timestamp lets the first frame after a restart be saved at once.
        lastFrameTimeMs = null
    }

    enum class CaptureState {
        STARTED,
        STOPPED,
        DISPOSED
    }

    /**
     * Allows use to release a retained frame when its block ends.
     */
    private class FrameReleaser(private val frame: VideoFrame) : Closeable {
        override fun close() {
            frame.release()
        }
    }

    /**
     * Holds an I420 buffer that the queue owns until it is released.
     */
    data class SavedVideoFrame(val buffer: VideoFrame.I420Buffer, val rotation: Int)
}
