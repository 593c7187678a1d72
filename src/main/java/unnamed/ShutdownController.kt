/*
 * A contract for stopping a running component, with a listener for changes to its enabled state.
 */
package unnamed

interface ShutdownController {
  fun interface Listener {
    fun onChanged(enabled: Boolean)
  }

  val isRunning: Boolean

  fun shutdown()
}
