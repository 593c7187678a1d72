/*
 * Checks whether a year, month and day form a real calendar date, limited to years 1900 through
 * 2100.
 */
package unnamed

object DateValidator {
    fun isValidDate(year: Int, month: Int, day: Int): Boolean {
        // Upper bounds are exclusive, so year 2101 and month 13 fail.
        if (year < 1900 || year >= 2101 || month < 1 || month >= 13) return false

        val daysOfMonth = when (month) {
            2 -> if (isLeapYear(year)) 29 else 28
            4, 6, 9, 11 -> 30
            else -> 31
        }

        return day in 1..daysOfMonth
    }

    private fun isLeapYear(year: Int): Boolean {
        // For example, 1900 is not a leap year but 2000 is.
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)
    }

}
