/*
 * Stand-in for the WebRTC fork's TextureView renderer (not served; the video engine is a
 * device-side service, not rebuilt here): a TextureView that takes the renderer's calls and the
 * frames it is handed and draws none of them, so the call screens lay out their video tiles
 * without a running engine.
 */
package org.webrtc

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

class TextureViewRenderer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs), RendererBase {
    override fun init(sharedContext: EglBase.Context?, rendererEvents: RendererCommon.RendererEvents?) = Unit
    override fun release() = Unit
    override fun clearImage() = Unit
    override fun setMirror(mirror: Boolean) = Unit
    override fun setScalingType(scalingType: RendererCommon.ScalingType) = Unit
    override fun onFrame(frame: VideoFrame) = Unit
}
