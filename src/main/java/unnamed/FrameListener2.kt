/*
 * Receives a snapshot of a video frame (FrameDispatcher): the channel it was asked for, the
 * picture as an NV21 YuvImage and the frame's rotation.
 */
package unnamed

import android.graphics.YuvImage

interface FrameListener2 {
    fun onFrame(channel: String, raw: YuvImage, rotation: Int)
}
