/*
 * Binds a view to the local camera stream: it detaches the view from earlier use, stores it
 * weakly, binds its sink, starts its renderer and registers it for stats. Any exception is only
 * logged.
 */
package app.rtc.engine

import io.hce.rtcengine.view.HceView
import java.lang.ref.WeakReference
import unnamed.Logger2

internal class AttachLocalVideoTask(
    private val hceView: HceView
) {
    fun execute() {
        try {
            RtcEngine2.requireInitializedStatic()
            Logger2.debug("attachLocalVideoView")
            RtcEngine2.refreshLocalSink()
            RtcEngine2.detachViewStatic(hceView)
            // Held weakly so the engine does not keep the view alive after its owner drops it.
            RtcEngine2.setLocalView(WeakReference(hceView))
            hceView.release2()
            RtcEngine2.getMediaManager()?.streamId?.let {
                RtcEngine2.getMediaManager()?.bindSink(it, hceView.sink)
            }
            hceView.initRenderer(RtcEngine2.getWebRtcFactory().eglBaseContext)
            RtcEngine2.getStatsCollector().addLocalView(hceView)
        } catch (e: Exception) {
            Logger2.error("attachLocalVideoView : ${e.message ?: "unknown"} code: ${ErrorCode2.VIEW_ERROR_BY_ATTACH_LOCAL_VIEW.code}")
        }
    }
}
