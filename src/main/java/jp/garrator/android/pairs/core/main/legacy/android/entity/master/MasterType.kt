/*
 * Describes a master record with an id, a display name and a sort key, and nests Id, which wraps a
 * raw Long so it can be sent through a Parcel.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * マスターとidの型
 */
interface MasterType : Serializable {

    val id: Long

    val name: String

    val sort: Long

    data class Id(val value: Long) : Parcelable, Serializable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The value is written as a single long, and CREATOR reads it back with readLong, so both
         * sides must stay in step.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(value)
        }

        @Suppress("unused")
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Id> = object : Parcelable.Creator<Id> {
                override fun createFromParcel(parcel: Parcel): Id {
                    return Id(parcel.readLong())
                }

                override fun newArray(size: Int): Array<Id?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
