/*
 * Defines a desired-profile entry made of a comment, a group, typed data and an Id. The Id's
 * single Long can travel through Java serialization or through an Android Parcel.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId

interface CoreDesiredProfileType : Serializable {

    val comment: String
    val data: CoreDesiredProfileDataType
    val groupId: GroupId
    val id: Id

    data class Id(val value: Long) : Parcelable, Serializable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // createFromParcel reads back exactly this one long, so any field added here must be
            // written and read in the same order.
            dest.writeLong(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Id> = IdCreator()
        }

        class IdCreator : Parcelable.Creator<Id> {
            override fun createFromParcel(parcel: Parcel): Id = Id(parcel.readLong())

            override fun newArray(size: Int): Array<Id?> = arrayOfNulls(size)
        }
    }
}
