/*
 * Rebuilds NewUserInformation from a Parcel written by its writeToParcel, and makes typed arrays
 * for Android's Parcelable machinery.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

import java.time.LocalDate

class NewUserInformationCreator : Parcelable.Creator<NewUserInformation> {

    /**
     * The first two reads use !!, so they throw if the value comes back null. The birthday is cast
     * back from the serialized LocalDate and stays null if null was written.
     */
    override fun createFromParcel(parcel: Parcel): NewUserInformation = with(parcel) {
        NewUserInformation(
            readString()!!,
            readString()!!,
            readString(),
            readLong(),
            readLong(),
            readSerializable() as LocalDate?,
            readString()
        )
    }

    override fun newArray(size: Int): Array<NewUserInformation?> {
        return arrayOfNulls(size)
    }
}
