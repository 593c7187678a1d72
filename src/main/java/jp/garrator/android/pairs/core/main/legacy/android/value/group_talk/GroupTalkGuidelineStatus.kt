/*
 * Holds whether the group-talk guidelines are accepted and carries that single flag through a
 * Parcel.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

import android.os.Parcel
import android.os.Parcelable

data class GroupTalkGuidelineStatus(
    val isAccepted: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as an int, 1 or 0, and the reader treats any nonzero value as
        // true.
        dest.writeInt(if (isAccepted) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupTalkGuidelineStatus> =
            object : Parcelable.Creator<GroupTalkGuidelineStatus> {
                override fun createFromParcel(parcel: Parcel): GroupTalkGuidelineStatus {
                    return GroupTalkGuidelineStatus(
                        isAccepted = parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<GroupTalkGuidelineStatus?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
