/*
 * Stand-in for the renderer interface of the call engine's WebRTC fork (Hyperconnect's build of
 * org.webrtc, which no registry serves; the stock library lacks it): a video sink that can be
 * initialised on an EGL context, mirrored, scaled, cleared and released. The call views
 * (io.hce.rtcengine.view) render through it.
 */
package org.webrtc

interface RendererBase : VideoSink {
    fun init(sharedContext: EglBase.Context?, rendererEvents: RendererCommon.RendererEvents?)
    fun release()
    fun clearImage()
    fun setMirror(mirror: Boolean)
    fun setScalingType(scalingType: RendererCommon.ScalingType)
}
