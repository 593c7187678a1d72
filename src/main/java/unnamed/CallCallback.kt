/*
 * The engine's callback for one asynchronous call (initialize, join): success, or the HceError it ended with.
 * Written from its callers (NotifySuccessTask, ReportErrorTask, the shot date's voice chat).
 */
package unnamed

import io.hce.rtcengine.HceError

interface CallCallback {
    fun onSuccess()

    fun onError(error: HceError)
}
