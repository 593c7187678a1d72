/*
 * Builds a code from a yyyyMMdd date: years since the start of the matching default item, then the
 * month and day, or an empty string on any failure.
 */
package unnamed

import java.time.LocalDate
import java.time.format.DateTimeFormatter

fun String.toPeriodCode(): String {
    return convert(this)
}

private fun convert(issueDate: String): String {
    return try {
        val monthAndDay = issueDate.substring(4, 6) + issueDate.substring(6, 8)
        val date = LocalDate.parse(issueDate, DateTimeFormatter.ofPattern("yyyyMMdd"))
        val item = defaultItems().find { it.startDate.isBefore(date) && it.endDate.isAfter(date) }
            ?: throw IllegalArgumentException("Invalid date: $issueDate")
        // A start in 2019 and a date of 20210305 give year 3 and code 30305, which is padded to
        // 030305.
        val year = date.year - item.startDate.year + 1
        val code = "$year$monthAndDay"
        // Pad the code to at least six characters
        if (code.length < 6) "0$year$monthAndDay" else code
    } catch (e: Exception) {
        ""
    }
}
