/*
 * Turns one-origin date and time fields into epoch milliseconds through a GregorianCalendar in the
 * default time zone.
 */
package unnamed

import java.util.Calendar
import java.util.GregorianCalendar

val unset = -1

/**
 * @param month One-origin
 */
fun toTimeMillis(
    year: Int,
    month: Int, // One-origin
    day: Int,
    hour: Int,
    minute: Int,
    second: Int,
): Long {
    // MILLISECOND is cleared because a new calendar starts at the current instant and set() leaves
    // that field alone; month 1 becomes Calendar value 0, January.
    return GregorianCalendar().apply {
        set(Calendar.MILLISECOND, 0)
        set(
            year,
            month - 1, // One-origin to Zero-origin
            day,
            hour,
            minute,
            second,
        )
    }.time.time
}
