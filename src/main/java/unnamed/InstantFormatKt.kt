/*
 * Formats an Instant as a short phrase relative to the current time.
 */
package unnamed

import android.icu.text.RelativeDateTimeFormatter
import android.text.format.DateUtils
import java.time.Duration
import java.time.Instant

internal fun Instant.toRelativeTimeString(): String {
    val now = Instant.now()
    val duration = Duration.between(this, now)
    return when {
        // A future instant gives a negative duration, so it also lands here: five minutes ahead is
        // -5 minutes, which is below 1, so it reads as now.
        duration.toMinutes() < 1 -> RelativeDateTimeFormatter.getInstance().format(
            RelativeDateTimeFormatter.Direction.PLAIN,
            RelativeDateTimeFormatter.AbsoluteUnit.NOW
        )
        else -> DateUtils.getRelativeTimeSpanString(this.toEpochMilli(), now.toEpochMilli(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE)
            .toString()
    }
}
