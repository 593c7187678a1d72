/*
 * Parses a birthday as an ISO date (yyyy-MM-dd); a string that isn't one gives a failure.
 */
package unnamed

import java.time.LocalDate

object InstantParser {

    fun parse(text: String): Result<LocalDate> = runCatching { LocalDate.parse(text) }
}
