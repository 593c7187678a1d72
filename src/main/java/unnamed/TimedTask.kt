/*
 * A task with an optional ratio, timeout and enabled flag, whose run() does nothing by default.
 */
package unnamed

import kotlin.time.Duration

interface TimedTask {
    val ratio: Double?
    val timeout: Duration?
    val isEnabled: Boolean?
    suspend fun run() {}
}
