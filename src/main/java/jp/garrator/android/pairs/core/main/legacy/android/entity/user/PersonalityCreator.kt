/*
 * Recreates Personality from a Parcel and makes arrays for the Parcelable framework.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

class PersonalityCreator : Parcelable.Creator<Personality> {

    override fun createFromParcel(parcel: Parcel) = with(parcel) {
        // Reads the fields in write order. The !! throws if the personality string is null.
        Personality(readLong(), readString()!!, readLong())
    }

    override fun newArray(size: Int): Array<Personality?> {
        return arrayOfNulls(size)
    }
}
