/*
 * Wraps a throwable with a flag that any thread can set exactly once. The flag is a volatile int
 * changed only through a compare-and-set field updater.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

public open class HandledThrowable(
    @JvmField public val cause: Throwable,
    handled: Boolean = false,
) {

    /**
     * Reads the same int that markHandled swaps from 0 to 1.
     */
    public val isHandled: Boolean
        get() = handledUpdater.get(this) == 1

    /**
     * 1 means handled. Constructing with handled = true makes every later markHandled return
     * false.
     */
    @Volatile private var `_handled$volatile`: Int = if (handled) 1 else 0

    // returns {@code true} if was not handled by anybody before
    public fun markHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

    /**
     * Returns a string representation of the object. Includes this throwable's cause.
     *
     * @see Any.toString
     */
    override fun toString(): String {
        // The output embeds the cause's own toString inside brackets.
        return "${simpleClassName(this)}[$cause]"
    }

    private companion object {

        // Looked up by name; must match the volatile field above
        private val handledUpdater = AtomicIntegerFieldUpdater.newUpdater(
            HandledThrowable::class.java,
            "_handled\$volatile",
        )
    }
}
