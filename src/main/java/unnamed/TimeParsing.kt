/*
 * Parses ISO text into java.time values. The OrNull variants return null for null or empty input,
 * but they still throw on malformed text.
 */
package unnamed

import java.time.LocalTime
import java.time.ZonedDateTime

fun String.parseLocalTime(): LocalTime = LocalTime.parse(this)

fun String?.parseLocalTimeOrNull(): LocalTime? =
    if (this.isNullOrEmpty().not()) {
        LocalTime.parse(this)
    } else {
        null
    }

fun String.parseZonedDateTime(): ZonedDateTime = ZonedDateTime.parse(this)

fun String?.parseZonedDateTimeOrNull(): ZonedDateTime? =
    if (this.isNullOrEmpty().not()) {
        ZonedDateTime.parse(this)
    } else {
        null
    }

/*
 * The same parsers in the plain-function form that the response mappers call.
 */
@JvmName("parseZonedDateTimeOf")
fun parseZonedDateTime(text: String): ZonedDateTime = text.parseZonedDateTime()

@JvmName("parseZonedDateTimeOrNullOf")
fun parseZonedDateTimeOrNull(text: String?): ZonedDateTime? = text.parseZonedDateTimeOrNull()
