/*
 * Abstract Runnable with a mutable delayMillis and enabled flag, exposed to Java as plain fields
 * and defaulting to zero and false.
 */
package unnamed

abstract class TimedRunnable(
    @JvmField var delayMillis: Long = 0,
    @JvmField var enabled: Boolean = false
) : Runnable
