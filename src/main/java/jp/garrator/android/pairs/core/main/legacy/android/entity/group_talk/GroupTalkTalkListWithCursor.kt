/*
 * Holds a list of group talk rooms and a cursor string and parcels them. The layout is the room
 * count, then each room, then the cursor. The reader must consume exactly that many rooms before
 * it reads the cursor.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk

import android.os.Parcel
import android.os.Parcelable

data class GroupTalkTalkListWithCursor(
    val talks: List<GroupTalkRoom>,
    val cursor: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupTalkTalkListWithCursor> {
            override fun createFromParcel(p: Parcel): GroupTalkTalkListWithCursor {
                val talksLen = p.readInt()
                // For an empty list the count is 0, MutableList builds nothing, and the next read
                // is the cursor.
                val talks:MutableList<GroupTalkRoom> = MutableList(talksLen) { p.readParcelable(GroupTalkTalkListWithCursor::class.java.classLoader)!! }
                return GroupTalkTalkListWithCursor(
                    talks = talks,
                    cursor = p.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<GroupTalkTalkListWithCursor?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeInt(this.talks.size)
        for (talk in this.talks) {
            p.writeParcelable(talk, flags)
        }
        p.writeString(this.cursor)
    }

}
