/*
 * Restricts a MaterialDatePicker to an inclusive range of LocalDate values and carries that range
 * through a Parcel. isValid turns each candidate millisecond value into a UTC date and compares it
 * with both ends. writeToParcel and the nested creator must write and read start and end in the
 * same order, or the two dates come back swapped.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.datepicker

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import unnamed.LocalDateParceler

/**
 * LocalDateで日付検証を行うMaterialDatePickerのValidator。並び替えなしのrangeを作ります
 */
class DateValidatorRange(
    private val start: LocalDate,
    private val end: LocalDate,
) : CalendarConstraints.DateValidator, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateValidatorRange> = DateValidatorRangeCreator()
    }

    override fun isValid(date: Long): Boolean {
        // Both ends are inclusive, so a start after end rejects every date; for example, epoch
        // millis 0 becomes 1970-01-01 in UTC.
        val target = Instant.ofEpochMilli(date).atOffset(ZoneOffset.UTC).toLocalDate()
        return target >= start && target <= end
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) = when {
        this === other -> true
        other is DateValidatorRange -> {
            this.start == other.start && this.end == other.end
        }
        else -> false
    }

    override fun hashCode() = start.hashCode() * 31 + end.hashCode()

    override fun toString() = "DateValidatorRange(start=$start, end=$end)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        LocalDateParceler.run {
            this@DateValidatorRange.start.writeLocalDate(dest, flags)
            this@DateValidatorRange.end.writeLocalDate(dest, flags)
        }
    }

    class DateValidatorRangeCreator : Parcelable.Creator<DateValidatorRange> {
        override fun createFromParcel(parcel: Parcel) = LocalDateParceler.run {
            DateValidatorRange(
                readLocalDate(parcel),
                readLocalDate(parcel),
            )
        }

        override fun newArray(size: Int) = Array<DateValidatorRange?>(size) { null }
    }
}
