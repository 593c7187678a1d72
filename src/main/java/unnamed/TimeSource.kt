/*
 * Abstraction over the current time in milliseconds, so callers can supply their own clock.
 */
package unnamed

interface TimeSource {
    val timeMillis: Long
}
