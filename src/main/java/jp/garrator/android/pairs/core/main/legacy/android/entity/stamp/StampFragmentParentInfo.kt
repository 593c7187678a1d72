/*
 * Sealed Parcelable describing what a stamp fragment is opened under; its only case, Chat, parcels
 * the partner id as a single string.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.stamp

import android.os.Parcel
import android.os.Parcelable

sealed class StampFragmentParentInfo : Parcelable {
    data class Chat(val partnerId: String) : StampFragmentParentInfo() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(p: Parcel, flag: Int) {
            p.writeString(partnerId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Chat> {
                // The `!!` throws if the string slot reads back as null; writeToParcel writes the
                // non-null partnerId.
                override fun createFromParcel(p: Parcel): Chat = Chat(p.readString()!!)
                override fun newArray(size: Int): Array<Chat?> = arrayOfNulls(size)
            }
        }
    }
}
