/*
 * Wraps a list of group talk rooms so the list can travel in a Parcel. writeToParcel writes the
 * size and then each room. The creator reads that count back and rebuilds the list by reading the
 * same number of rooms. The two sides must stay in step.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk

import android.os.Parcel
import android.os.Parcelable

data class GroupTalkListAndTalkListCount(
    val talks: List<GroupTalkRoom>,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<GroupTalkListAndTalkListCount> {
                override fun createFromParcel(p: Parcel): GroupTalkListAndTalkListCount {
                    val talksLen = p.readInt()
                    val talks: MutableList<GroupTalkRoom> =
                        MutableList(talksLen) { p.readParcelable(GroupTalkListAndTalkListCount::class.java.classLoader)!! }
                    return GroupTalkListAndTalkListCount(
                        talks = talks
                    )
                }

                override fun newArray(size: Int): Array<GroupTalkListAndTalkListCount?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        p: Parcel,
        flags: Int,
    ) {
        p.writeInt(this.talks.size)
        for (talk in this.talks) {
            p.writeParcelable(talk, flags)
        }
    }

}
