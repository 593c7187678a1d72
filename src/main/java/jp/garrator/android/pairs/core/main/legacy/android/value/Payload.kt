/*
 * A Parcelable pair of nullable campaign and reservation ids, written and read back by position.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable

data class Payload(
    val campaignId: String?,
    val iacPushReservationId: String?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * writeString accepts null, so an absent id comes back through the Parcel as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(campaignId)
        dest.writeString(iacPushReservationId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Payload> = object : Parcelable.Creator<Payload> {
            // The reads must follow the write order, campaignId first, or the two ids would be
            // swapped.
            override fun createFromParcel(parcel: Parcel) = Payload(
                campaignId = parcel.readString(),
                iacPushReservationId = parcel.readString()
            )

            override fun newArray(size: Int) = kotlin.arrayOfNulls<Payload>(size)
        }
    }
}
