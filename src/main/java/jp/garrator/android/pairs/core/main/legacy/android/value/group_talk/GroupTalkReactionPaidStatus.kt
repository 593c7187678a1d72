/*
 * Represents whether paid reactions are active. Paid carries an expiry time and a remaining
 * duration, both parcelled as Serializable. NotPaid is a singleton that writes one placeholder
 * int. withRemainingTime recomputes the remaining duration from the current clock.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

import android.os.Parcel
import android.os.Parcelable
import java.time.Duration
import java.time.ZonedDateTime

sealed class GroupTalkReactionPaidStatus : Parcelable {
    data class Paid(
        val expiredAt: ZonedDateTime,
        val leftTime: Duration,
    ) : GroupTalkReactionPaidStatus() {
        object PaidCreator : Parcelable.Creator<Paid> {
            override fun createFromParcel(parcel: Parcel): Paid {
                // The values are read in the order they were written, expiredAt first and then
                // leftTime.
                return Paid(
                    parcel.readSerializable() as ZonedDateTime,
                    parcel.readSerializable() as Duration,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Paid>(size)
        }

        /**
         * For example, if expiredAt is ten minutes ahead, leftTime becomes ten minutes, and once
         * expiredAt has passed it becomes zero. The result is typed as the sealed parent.
         */
        fun withRemainingTime(): GroupTalkReactionPaidStatus = Duration.between(
            ZonedDateTime.now(),
            expiredAt,
        ).let { duration ->
            copy(
                leftTime = if (duration.isNegative) Duration.ZERO else duration,
            )
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(expiredAt)
            dest.writeSerializable(leftTime)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Paid> = PaidCreator
        }
    }

    object NotPaid : GroupTalkReactionPaidStatus() {

        object NotPaidCreator : Parcelable.Creator<NotPaid> {
            /**
             * Reads and discards the placeholder int written by writeToParcel, then returns the
             * singleton.
             */
            override fun createFromParcel(parcel: Parcel) = NotPaid.also {
                parcel.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<NotPaid>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NotPaid> = NotPaidCreator
    }
}
