/*
 * Rebuilds Pet from a Parcel in the order Pet writes it. The !! makes a null pet string throw.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

class PetCreator : Parcelable.Creator<Pet> {

    override fun createFromParcel(parcel: Parcel) = with(parcel) {
        Pet(readLong(), readLong(), readString()!!)
    }

    override fun newArray(size: Int): Array<Pet?> {
        return arrayOfNulls(size)
    }
}
