/*
 * Hands one WebRTC video frame to a list of named listeners. The frame is retained on the caller's
 * thread and converted on the image-processing thread. Each listener is then called on the main
 * thread with a YUV image and the frame's rotation. The list is emptied once every call is posted,
 * so a list serves one frame only.
 */
package app.video.frame

import android.graphics.ImageFormat
import android.graphics.YuvImage
import app.rtc.engine.HceThreads
import org.webrtc.VideoFrame
import unnamed.FrameListener2
import unnamed.I420Converter

object FrameDispatcher {

    fun dispatchFrame(frame: VideoFrame, listeners: ArrayList<Pair<String, FrameListener2>>) {
        // Retaining keeps the frame alive after this call returns, until the matching release at
        // the end of the posted block.
        frame.retain()
        HceThreads.runOnImageProcessThread {
            if (listeners.isEmpty()) return@runOnImageProcessThread frame.release()

            val buffer = frame.buffer.toI420()!!
            val yuv = I420Converter.convert(buffer)
            // Crop to even dimensions.
            val w = buffer.width.let { it - it % 2 }
            // For example, a 641x481 buffer gives w=640 and h=480.
            val h = buffer.height.let { it - it % 2 }

            listeners.forEach { (channel, listener) ->
                HceThreads.runOnMainThread {
                    // Each listener gets its own copy of the bytes, so one listener cannot change
                    // the image another one sees.
                    listener.onFrame(
                        channel = channel,
                        raw = YuvImage(yuv.copyOf(), ImageFormat.NV21, w, h, intArrayOf(w, w, w)),
                        rotation = frame.rotation
                    )
                }
            }

            buffer.release()
            frame.release()
            listeners.clear()
        }
    }

}
