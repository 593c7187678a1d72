/*
 * Carries one boolean flag as a Parcelable so it can be passed in parcels.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.freeze

import android.os.Parcel
import android.os.Parcelable

data class FreezeStatus(val value: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is stored as an int: true becomes 1 and false becomes 0.
        dest.writeInt(if (value) 1 else 0)
    }

    class FreezeStatusCreator : Parcelable.Creator<FreezeStatus> {
        override fun createFromParcel(parcel: Parcel): FreezeStatus {
            // Any nonzero int reads back as true, so 1 yields true and 0 yields false.
            return FreezeStatus(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<FreezeStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FreezeStatus> = FreezeStatusCreator()
    }
}
