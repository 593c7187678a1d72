/*
 * Suspending callback run when something is switched on or off.
 */
package unnamed

interface ToggleHandler {
    suspend fun handle(enabled: Boolean)
}
