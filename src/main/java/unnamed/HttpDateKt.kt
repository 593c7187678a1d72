/*
 * Builds a locale-independent, case-insensitive and lenient java.time formatter for HTTP date
 * strings, and converts parsed DateTimeFields into a smithy Instant. The formatter and the
 * conversion are independent: toTimestamp rewrites the end-of-day 24:00:00 form and a 60th leap
 * second into values LocalDateTime accepts. It then applies the fields' UTC offset.
 */
package unnamed

import aws.smithy.kotlin.runtime.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.chrono.IsoChronology
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.SignStyle
import java.time.temporal.ChronoField.DAY_OF_MONTH
import java.time.temporal.ChronoField.DAY_OF_WEEK
import java.time.temporal.ChronoField.HOUR_OF_DAY
import java.time.temporal.ChronoField.MINUTE_OF_HOUR
import java.time.temporal.ChronoField.MONTH_OF_YEAR
import java.time.temporal.ChronoField.SECOND_OF_MINUTE
import java.time.temporal.ChronoField.YEAR

/**
 * Every call builds a fresh formatter, which is immutable once built.
 */
public fun httpDateFormatter(): DateTimeFormatter = createHttpDateFormatter()

/**
 * Extension entry point that delegates to buildTimestamp with the receiver's fields.
 */
public fun DateTimeFields.toTimestamp(): Instant = buildTimestamp(this)

private fun createHttpDateFormatter(): DateTimeFormatter {
    // Keys follow ISO day-of-week numbering, with Monday as 1, so names come out in English
    // regardless of the default locale.
    val dayOfWeek = mapOf(
        1L to "Mon",
        2L to "Tue",
        3L to "Wed",
        4L to "Thu",
        5L to "Fri",
        6L to "Sat",
        7L to "Sun",
    )

    // Months are keyed 1 through 12, so MONTH_OF_YEAR maps straight to its English abbreviation.
    val month = mapOf(
        1L to "Jan",
        2L to "Feb",
        3L to "Mar",
        4L to "Apr",
        5L to "May",
        6L to "Jun",
        7L to "Jul",
        8L to "Aug",
        9L to "Sep",
        10L to "Oct",
        11L to "Nov",
        12L to "Dec",
    )

    // Day name and seconds are optional; a zero offset is written as "GMT"
    return DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .parseLenient()
        .optionalStart().appendText(DAY_OF_WEEK, dayOfWeek).appendLiteral(", ").optionalEnd()
        .appendValue(DAY_OF_MONTH, 2, 2, SignStyle.NOT_NEGATIVE)
        .appendLiteral(' ')
        .appendText(MONTH_OF_YEAR, month)
        .appendLiteral(' ')
        .appendValue(YEAR, 4)
        .appendLiteral(' ')
        .appendValue(HOUR_OF_DAY, 2)
        .appendLiteral(':')
        .appendValue(MINUTE_OF_HOUR, 2)
        .optionalStart()
        .appendLiteral(':')
        .appendValue(SECOND_OF_MINUTE, 2)
        .optionalEnd()
        .appendLiteral(' ')
        .appendOffset("+HHMM", "GMT")
        .toFormatter()
        .withChronology(IsoChronology.INSTANCE)
}

private fun buildTimestamp(rt: DateTimeFields): Instant {
    // 24:00:00 rolls over to midnight of the following day
    val (leapSecDay, hour, minute, second) = when {
        // LocalDateTime rejects hour 24, so for example day 5 at 24:00:00 becomes day 5 at
        // 00:00:00 plus one day. That gives day 6, and plusDays carries over months and years.
        rt.hour == 24 && rt.minute == 0 && rt.second == 0 -> listOf(1, 0, 0, 0)
        // LocalDateTime rejects second 60, so the time is held at 23:59:59 on the same day.
        rt.hour == 23 && rt.minute == 59 && rt.second == 60 -> listOf(0, 23, 59, 59) // leap second
        else -> listOf(0, rt.hour, rt.minute, rt.second)
    }

    // ofTotalSeconds throws when the offset lies outside plus or minus eighteen hours.
    val offset = ZoneOffset.ofTotalSeconds(rt.offsetSeconds)
    // The fractional nanoseconds are kept unchanged even when the hour, minute or second was
    // rewritten above.
    val timePart = LocalDateTime.of(rt.year, rt.month, rt.day, hour, minute, second, rt.nano)
    return Instant(
        timePart
            .plusDays(leapSecDay.toLong())
            .atOffset(offset)
            .toInstant(),
    )
}
