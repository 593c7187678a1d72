/*
 * The birth-date rule under Robolectric: calendar bounds, month lengths and leap years.
 */
package unnamed

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Runs under Robolectric; no Android framework calls appear here, so the checks are pure calendar
 * logic.
 */
@RunWith(RobolectricTestRunner::class)
class DateValidatorTest {

    @Test
    fun acceptsRealDatesWithinTheYearRange() {
        // The range is inclusive at both ends: 1900-01-01 and 2100-12-31 pass, one day past either
        // end fails, and month 13 fails.
        assertTrue(DateValidator.isValidDate(1900, 1, 1))
        assertTrue(DateValidator.isValidDate(2100, 12, 31))
        assertFalse(DateValidator.isValidDate(1899, 12, 31))
        assertFalse(DateValidator.isValidDate(2101, 1, 1))
        assertFalse(DateValidator.isValidDate(2000, 13, 1))
    }

    @Test
    fun knowsMonthLengthsAndLeapYears() {
        // Year 2000 is divisible by 400, so February 29 is valid; 1900 is divisible by 100 but not
        // by 400, so it is not.
        assertTrue(DateValidator.isValidDate(2000, 2, 29))
        assertFalse(DateValidator.isValidDate(1900, 2, 29))
        assertTrue(DateValidator.isValidDate(2024, 2, 29))
        assertFalse(DateValidator.isValidDate(2023, 2, 29))
        // April has 30 days, so the 31st fails, and day 0 is below every month's range.
        assertFalse(DateValidator.isValidDate(2023, 4, 31))
        assertFalse(DateValidator.isValidDate(2023, 1, 0))
    }
}
