/*
 * Wall-clock milliseconds since the Unix epoch, straight from System.currentTimeMillis.
 */
package unnamed

public fun currentTimeMillis(): Long {
    return System.currentTimeMillis()
}
