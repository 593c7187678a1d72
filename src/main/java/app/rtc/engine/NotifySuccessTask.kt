/*
 * Reports success to the callback; a null callback is skipped.
 */
package app.rtc.engine

import unnamed.CallCallback

internal class NotifySuccessTask(
    private val callback: CallCallback?
) {
    fun execute() {
        callback?.onSuccess()
    }
}
