/*
 * Rebuilds a Hobby from a Parcel, reading the id, hobby text and review status in the same order
 * Hobby.writeToParcel wrote them.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus

class HobbyCreator : Parcelable.Creator<Hobby> {
    override fun newArray(size: Int): Array<Hobby?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): Hobby {
        return with(parcel) {
            // The !! throws NullPointerException if a null string was parceled.
            Hobby(readLong(), readString()!!, ReviewStatus.CREATOR.createFromParcel(parcel))
        }
    }
}
