/*
 * Exposes a read-only size, count and index, plus a time and a duration in milliseconds.
 */
package unnamed

interface TimedItem {
    val size: Int
    val count: Int
    val timeMillis: Long
    val index: Int
    val durationMillis: Long
}
