/*
 * Forwards the given error to the callback's onError; with a null callback nothing happens.
 */
package app.rtc.engine

import io.hce.rtcengine.HceError
import unnamed.CallCallback

internal class ReportErrorTask(
    private val callback: CallCallback?,
    private val error: HceError
) {
    fun execute() {
        callback?.onError(error)
    }
}
