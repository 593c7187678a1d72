/*
 * Holds a reaction's id, uri, free flag, dimensions, timestamp and alt text, and parcels them.
 * toResource turns it into a Resource.UnsavedResource using the type the caller passes, since no
 * type is stored here. The parcel order is id, uri, flag, width, height, time, alt.
 * createFromParcel uses named arguments but still reads in that same sequence.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import java.time.ZonedDateTime

import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.Resource.ResourceType
import kotlinx.parcelize.parcelableCreator

data class GroupTalkUnsavedReaction(
    val id: Resource.ID,
    val uri: Uri,
    val isFree: Boolean,
    private val width: Int,
    private val height: Int,
    private val updatedAt: ZonedDateTime,
    private val alt: String,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<GroupTalkUnsavedReaction> {
                override fun createFromParcel(p: Parcel): GroupTalkUnsavedReaction {
                    return GroupTalkUnsavedReaction(
                        id = parcelableCreator<Resource.ID>().createFromParcel(p),
                        uri = p.readParcelable(GroupTalkUnsavedReaction::class.java.classLoader)!!,
                        isFree = p.readInt() != 0,
                        width = p.readInt(),
                        height = p.readInt(),
                        updatedAt = p.readSerializable() as ZonedDateTime,
                        alt = p.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<GroupTalkUnsavedReaction?> {
                    return arrayOfNulls(size)
                }

            }
    }

    /**
     * Only id, uri, updatedAt and alt reach the resource; isFree, width and height are not carried
     * over.
     */
    fun toResource(type: ResourceType): Resource.UnsavedResource {
        return Resource.UnsavedResource(id, type ,uri, updatedAt, alt)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(p: Parcel, flags: Int) {
        id.writeToParcel(p, flags)
        p.writeParcelable(uri, flags)
        // The flag sits between uri and the two size ints, unlike GroupTalkReaction, where it is
        // written last.
        p.writeInt(if (isFree) 1 else 0)
        p.writeInt(width)
        p.writeInt(height)
        p.writeSerializable(updatedAt)
        p.writeString(alt)
    }

}
