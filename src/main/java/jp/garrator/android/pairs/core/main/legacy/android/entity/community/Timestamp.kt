/*
 * Wraps an epoch-seconds string, which may have a fractional part, so it can be parcelled as one
 * string and turned into a local date-time.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.community

import android.os.Parcel
import android.os.Parcelable

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * In toLocalDateTime, "1700000000.25" splits to "1700000000", so the fraction is dropped. Empty or
 * non-numeric text before the dot throws NumberFormatException.
 */
data class Timestamp(val value: String) : Parcelable {

    // Uses the whole-seconds part of the epoch value in the system's current offset.
    fun toLocalDateTime(): LocalDateTime = LocalDateTime.ofEpochSecond(
        value.split(".").first().toLong(),
        0,
        ZoneId.systemDefault().rules.getOffset(Instant.now())
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    class TimestampCreator : Parcelable.Creator<Timestamp> {
        /**
         * A null string in the parcel makes the non-null assertion throw.
         */
        override fun createFromParcel(parcel: Parcel): Timestamp = Timestamp(parcel.readString()!!)
        override fun newArray(size: Int): Array<Timestamp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Timestamp> = TimestampCreator()
    }
}
