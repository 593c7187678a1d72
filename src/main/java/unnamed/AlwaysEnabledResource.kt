/*
 * Implements ShutdownController with no state, for callers that need one that never stops.
 */
package unnamed

/**
 * [ShutdownController] that always reports true, whether or not shutdown is called.
 */
class AlwaysEnabledResource : ShutdownController {
  override val isRunning: Boolean
    get() = true

  override fun shutdown() = Unit
}
