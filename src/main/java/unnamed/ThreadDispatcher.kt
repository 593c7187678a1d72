/*
 * A dispatcher bound to one thread, fixed at construction and returned unchanged.
 */
package unnamed

class ThreadDispatcher(private val thread: Thread) : DispatcherBase() {
    override fun getThread(): Thread = this.thread
}
