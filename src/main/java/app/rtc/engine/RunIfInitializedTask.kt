/*
 * Runs the block only if the engine is initialized, holding the engine's lock across both the
 * check and the run; otherwise it logs and skips.
 */
package app.rtc.engine

import io.hce.rtcengine.HceError
import unnamed.Logger2

internal object RunIfInitializedTask {
    fun runIfInitialized(runnable: () -> Unit) {
        synchronized(RtcEngine2) {
            if (!RtcEngine2.isInitialized) {
                Logger2.info("Not initialized. code: ${HceError.Code.NOT_INITIALIZED}")
            } else {
                runnable.invoke()
            }
        }
    }
}
