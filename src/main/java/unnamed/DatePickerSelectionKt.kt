/*
 * Convert between MaterialDatePicker's Long selection, in UTC epoch milliseconds at midnight, and
 * LocalDate, using UTC both ways so the date never shifts with the device zone.
 */
package unnamed

import com.google.android.material.datepicker.MaterialDatePicker
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

inline val MaterialDatePicker<Long>.selectedDate: LocalDate?
    get() = (selection as Long?)?.let { utc ->
        Instant.ofEpochMilli(utc).atOffset(ZoneOffset.UTC).toLocalDate()
    }

inline fun MaterialDatePicker.Builder<Long>.setSelectedDate(selectedDate: LocalDate): MaterialDatePicker.Builder<Long> =
    setSelection(
        selectedDate.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli(),
    )
