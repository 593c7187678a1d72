/*
 * Relays each accepted value to a listener installed later through setListener. Calling accept
 * before that throws.
 */
package unnamed

/**
 * Forwards each value to a [Listener] of type [T] that is set later.
 */
public open class ThreadLocalGuard<T> : Listener<T> {
    private var listener: Listener<T>? = null
    public fun setListener(listener: Listener<T>) {
        // Replaces any earlier listener, so later accept calls go to the new one.
        this.listener = listener
    }

    public override fun accept(o: T) {
        val l: Listener<T> = listener ?: throw NullPointerException("Listener is not set.")
        return l.accept(o)
    }
}
