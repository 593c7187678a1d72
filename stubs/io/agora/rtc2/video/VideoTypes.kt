/*
 * Stand-in for the Agora RTC SDK's video option types (part of the engine stand-in in io/agora/rtc2/RtcEngine.kt):
 * plain holders of the values that the 1:1 call wrapper passes; the stand-in engine renders nothing.
 */
package io.agora.rtc2.video

import android.view.View

class BeautyOptions

class SegmentationProperty

class VirtualBackgroundSource(
    val backgroundSourceType: Int = 1,
    val color: Int = 0xFFFFFF,
    val source: String? = null,
    val blurDegree: Int = BLUR_DEGREE_HIGH,
) {
    companion object {
        const val BLUR_DEGREE_HIGH = 3
    }
}

class VideoCanvas(val view: View?, val renderMode: Int, val uid: Int) {
    companion object {
        const val RENDER_MODE_HIDDEN = 1
    }
}

class VideoEncoderConfiguration(
    val dimensions: VideoDimensions,
    val frameRate: FRAME_RATE,
    val bitrate: Int,
    val orientationMode: ORIENTATION_MODE,
) {
    class VideoDimensions(val width: Int, val height: Int)

    enum class FRAME_RATE { FRAME_RATE_FPS_15 }

    enum class ORIENTATION_MODE { ORIENTATION_MODE_ADAPTIVE }

    companion object {
        @JvmField val VD_640x480 = VideoDimensions(640, 480)
        const val STANDARD_BITRATE = 0
    }
}
