/*
 * Stand-in for the WebRTC fork's TextureView renderer (not served; the video engine is a
 * device-side service, not rebuilt here): a TextureView that takes the renderer's calls and draws
 * nothing, so the call screens lay out their video tiles without a running engine. It keeps the
 * EGL context that init gives it until release, and, as a renderer notes the frame size, the
 * (rotated) size of the latest frame that it is handed.
 */
package org.webrtc

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

class TextureViewRenderer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs), RendererBase {
    @Volatile var eglContext: EglBase.Context? = null
        private set
    @Volatile var frameSize: Pair<Int, Int>? = null
        private set

    override fun init(sharedContext: EglBase.Context?, rendererEvents: RendererCommon.RendererEvents?) { eglContext = sharedContext }
    override fun release() { eglContext = null }
    override fun clearImage() = Unit
    override fun setMirror(mirror: Boolean) = Unit
    override fun setScalingType(scalingType: RendererCommon.ScalingType) = Unit
    override fun onFrame(frame: VideoFrame) { frameSize = frame.rotatedWidth to frame.rotatedHeight }
}
