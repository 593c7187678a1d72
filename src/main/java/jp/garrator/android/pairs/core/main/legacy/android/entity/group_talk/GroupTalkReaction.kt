/*
 * Holds a saved reaction resource plus whether it is free, and moves it through a Parcel. create
 * copies every field of a SavedResource and adds the caller's isFree flag. writeToParcel and
 * createFromParcel handle the seven fields in one fixed order. Reordering either side without the
 * other would misread the bytes.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import java.time.ZonedDateTime

import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.Resource.ResourceType
import kotlinx.parcelize.parcelableCreator

data class GroupTalkReaction(
    val id: Resource.ID,
    val type: ResourceType,
    val remoteUri: Uri,
    val localUri: Uri,
    val updatedAt: ZonedDateTime,
    val alt: String,
    val isFree: Boolean,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<GroupTalkReaction> {

                override fun createFromParcel(p: Parcel): GroupTalkReaction {
                    return GroupTalkReaction(
                        parcelableCreator<Resource.ID>().createFromParcel(p),
                        ResourceType.valueOf(p.readString()!!),
                        p.readParcelable(GroupTalkReaction::class.java.classLoader)!!,
                        p.readParcelable(GroupTalkReaction::class.java.classLoader)!!,
                        p.readSerializable() as ZonedDateTime,
                        p.readString()!!,
                        p.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<GroupTalkReaction?> {
                    return arrayOfNulls(size)
                }

            }

        fun create(res: Resource.SavedResource, isFree: Boolean): GroupTalkReaction {
            return GroupTalkReaction(
                res.id,
                res.type,
                res.remoteUri,
                res.localUri,
                res.updatedAt,
                res.alt,
                isFree
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(p: Parcel, flags: Int) {
        id.writeToParcel(p, flags)
        p.writeString(type.name)
        p.writeParcelable(remoteUri, flags)
        p.writeParcelable(localUri, flags)
        p.writeSerializable(updatedAt)
        p.writeString(alt)
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
        p.writeInt(if (isFree) 1 else 0)
    }

}
