/*
 * Formats a temporal value from a skeleton. Android picks the best pattern for the locale, and the
 * formatter uses the same locale for its text.
 */
package unnamed

import android.text.format.DateFormat
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor
import java.util.Locale

fun TemporalAccessor.formatSkeleton(locale: Locale, skeleton: String): String =
    DateTimeFormatter.ofPattern(
        DateFormat.getBestDateTimePattern(locale, skeleton)
    ).withLocale(locale).format(this)

/** The same, as the callers that name the formatter have it (the notification settings, the visitor rows). */
object LocalizedDateFormatter {
    fun formatSkeleton(value: TemporalAccessor, locale: Locale, skeleton: String): String = value.formatSkeleton(locale, skeleton)
}
