/*
 * Wraps a string identifier so it can pass through a Parcel. It is written as a single string and
 * read back the same way through CREATOR.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.community

import android.os.Parcel
import android.os.Parcelable

data class ID(
    val value: String
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    class IdCreator : Parcelable.Creator<ID> {
        override fun newArray(size: Int): Array<ID?> = arrayOfNulls(size)
        /**
         * A null string in the parcel makes this throw.
         */
        override fun createFromParcel(parcel: Parcel): ID = ID(parcel.readString()!!)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ID> = IdCreator()
    }
}
