/*
 * Reports wall-clock time in microseconds, scaled up from milliseconds, so values step by 1000.
 */
package unnamed

object MicrosTimeSource : TimeSource {
    override fun getTimeMillis(): Long {
        return System.currentTimeMillis() * 1000
    }
}
