/*
 * Data class holding an optional Throwable as its cause, possibly null.
 */
package unnamed

data class ClosedSentinel(
    val cause: Throwable?
)
