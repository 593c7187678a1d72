/*
 * Bundles the settings for creating a group talk room into one Parcelable value: a name, a member
 * capacity, a flag and an optional start time. writeToParcel and the creator share a fixed field
 * order, so adding or reordering a field means editing both.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime

data class GroupTalkCreateRoom(
    val roomName: String,
    val memberCapacity: Int,
    val isEven: Boolean,
    val startAt: LocalDateTime?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(roomName)
        dest.writeInt(memberCapacity)
        dest.writeInt(if (isEven) 1 else 0)
        // startAt may be null; writeSerializable handles null, and readSerializable then returns
        // null, so a room without a start time round-trips unchanged.
        dest.writeSerializable(startAt)
    }

    class GroupTalkCreateRoomCreator : Parcelable.Creator<GroupTalkCreateRoom> {
        override fun createFromParcel(parcel: Parcel): GroupTalkCreateRoom {
            // Reads in write order: name, capacity, flag as int, then start time; the !! throws if
            // the parcel holds a null string where roomName belongs.
            return GroupTalkCreateRoom(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readSerializable() as LocalDateTime?
            )
        }

        override fun newArray(size: Int): Array<GroupTalkCreateRoom?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupTalkCreateRoom> = GroupTalkCreateRoomCreator()
    }
}
