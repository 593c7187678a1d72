/*
 * Keeps intervals in an ArrayVector so callers can add, remove and query the overall span. maxEnd
 * and minStart scan every stored interval, starting from the first one, to find the highest end
 * and the lowest start.
 */
package unnamed

/**
 * Holds index intervals and reports their combined bounds.
 */
public class IntervalSet {

    /**
     * Backing array starts with room for 16 entries and a count of 0.
     */
    private val intervals: ArrayVector<Interval> =
        ArrayVector(arrayOfNulls<Interval>(size = 16), 0)

    public fun addInterval(start: Int, end: Int): Interval {
        val interval = Interval(start = start, end = end)
        // Duplicates are kept; adding the same bounds twice stores two entries.
        intervals.add(element = interval)
        return interval
    }

    public fun maxEnd(): Int {
        val first = intervals.first()
        var max = first.end
        val count = intervals.size()
        if (count > 0) {
            val content = intervals.content()
            // The loop starts at index 0, so the first interval is compared with itself. For (3,5)
            // and (1,9) the result is 9.
            for (index in 0 until count) {
                val interval = content[index] as Interval
                if (interval.end > max) {
                    max = interval.end
                }
            }
        }
        return max
    }

    public fun minStart(): Int {
        val first = intervals.first()
        var min = first.start
        val count = intervals.size()
        if (count > 0) {
            val content = intervals.content()
            // For (3,5) and (1,9) this finds min 1.
            for (index in 0 until count) {
                val interval = content[index] as Interval
                if (interval.start < min) {
                    min = interval.start
                }
            }
        }
        if (min < 0) {
            throw IllegalArgumentException("negative minIndex")
        }
        return min
    }

    public fun isEmpty(): Boolean {
        return intervals.isEmpty()
    }

    public fun removeInterval(interval: Interval) {
        // Interval is a data class, so intervals with the same bounds compare equal.
        intervals.remove(element = interval)
    }

    public data class Interval(val start: Int, val end: Int) {
        /**
         * Enforces 0 <= start <= end. Interval(2, 2) is accepted, and Interval(2, 1) throws.
         */
        init {
            if (start < 0) {
                throw IllegalArgumentException("negative start index")
            }
            if (end < start) {
                throw IllegalArgumentException("end index greater than start")
            }
        }
    }

}
