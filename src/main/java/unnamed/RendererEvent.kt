/*
 * What a call view tells the engine about its renderer: AutoMirror asks the engine to decide the
 * view's mirroring (front camera mirrored) when its mirror mode is AUTO.
 */
package unnamed

import io.hce.rtcengine.view.HceView

sealed class RendererEvent {
    data class AutoMirror(val view: HceView) : RendererEvent()
}
