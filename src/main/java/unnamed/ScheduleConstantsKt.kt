/*
 * Defines two marker labels and a millisecond-to-nanosecond conversion that clamps instead of
 * overflowing: 5 ms gives 5,000,000 ns, and -3 gives 0.
 */
package unnamed

internal val REMOVED_TASK: Label3 = Label3("REMOVED_TASK")

internal val CLOSED_EMPTY: Label3 = Label3("CLOSED_EMPTY")

internal fun Long.millisToNanos(): Long {
    return when {
        this <= 0 -> 0L // don't overflow for negative inputs
        this >= Long.MAX_VALUE / 1_000_000L -> Long.MAX_VALUE // potential overflow
        else -> this * 1_000_000L
    }
}
