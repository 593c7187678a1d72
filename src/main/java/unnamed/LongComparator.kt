/*
 * Compares two longs in ascending order (negative, zero or positive), for the comparators that
 * order records by a numeric key.
 */
package unnamed

object LongComparator {
    fun compare(a: Long, b: Long): Int = a.compareTo(b)
}
