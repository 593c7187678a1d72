/*
 * Lets a context be made current, returning a ManagedResource; default is DefaultClock.instance.
 */
package unnamed

interface ParentSpanContext {
    fun makeCurrent(): ManagedResource

    companion object {
        val default: ParentSpanContext = DefaultClock.instance
    }
}
