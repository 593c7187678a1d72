/*
 * Supplies a fixed 60-second timeout, callable statically from Java through JvmStatic.
 */
package unnamed

object Timeouts {
    @JvmStatic
    fun getTimeoutSeconds(): Int {
        return 60
    }
}
