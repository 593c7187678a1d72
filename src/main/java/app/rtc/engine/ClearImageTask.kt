/*
 * Clears the view's image, doing nothing for a null view; exceptions become a logged warning plus
 * stack trace.
 */
package app.rtc.engine

import io.hce.rtcengine.view.HceView
import unnamed.Logger2

internal class ClearImageTask(
    private val hceView: HceView?
) {
    fun execute() {
        try {
            hceView?.clearImage()
        } catch (e: Exception) {
            Logger2.warn("clear image error ${e.message ?: "unknown"}")
            e.printStackTrace()
        }
    }
}
