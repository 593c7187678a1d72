/*
 * Reports wall-clock time in microseconds, scaled up from milliseconds, so values step by 1000.
 */
package unnamed

object MicrosTimeSource : TimeSource {
    override val timeMillis: Long
        get() = System.currentTimeMillis() * 1000
}
