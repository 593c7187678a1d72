/*
 * Parses a birthday as the birth-date field gives it (yyyyMMdd, BirthdayState's form); a string that
 * isn't one gives a failure.
 */
package unnamed

import java.time.LocalDate
import java.time.format.DateTimeFormatter

object InstantParser {

    fun parse(text: String): Result<LocalDate> = runCatching { LocalDate.parse(text, DateTimeFormatter.BASIC_ISO_DATE) }
}
