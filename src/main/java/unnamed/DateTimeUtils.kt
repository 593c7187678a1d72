/*
 * Provides a case-insensitive ISO formatter that requires seconds and an offset, rounding of a
 * time's minutes within its hour, and conversion of a zoned time to a Date.
 */
@file:JvmName("DateTimeUtils")

package unnamed

import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import java.util.Date

/**
 * [DateTimeFormatter] for ISO 8601 date/time strings like:
 * 2007-12-03T10:15:30Z
 */
val isoFormatter: DateTimeFormatter = DateTimeFormatterBuilder()
  .parseCaseInsensitive()
  .append(DateTimeFormatter.ISO_LOCAL_DATE)
  .appendLiteral('T')
  .appendValue(ChronoField.HOUR_OF_DAY, 2)
  .appendLiteral(':')
  .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
  .appendLiteral(':')
  .appendValue(ChronoField.SECOND_OF_MINUTE, 2)
  .appendOffsetId()
  .toFormatter()

/**
 * The time is rounded, so 23:55 whose minutes round to 60 becomes 00:00 on the next date.
 */
fun LocalDateTime.roundDateTime(increment: Int): LocalDateTime = run {
  val oldTime = toLocalTime()
  val newTime = oldTime.roundTime(increment)
  return with(newTime).let { if (newTime.isBefore(oldTime.truncatedTo(ChronoUnit.HOURS))) it.plusDays(1) else it }
}

/**
 * Truncation drops seconds and nanos; 10:52 with increment 15 becomes 10:00 plus
 * roundUpToMultiple(52, 15) minutes.
 */
fun LocalTime.roundTime(increment: Int): LocalTime =
  truncatedTo(ChronoUnit.HOURS)
    // Add the minutes rounded to a multiple of `increment`.
    .plusMinutes(roundUpToMultiple(minute, increment).toLong())

/**
 * Goes through epoch milliseconds, so finer precision is lost.
 */
fun ZonedDateTime.toDate(): Date = Date(toInstant().toEpochMilli())
