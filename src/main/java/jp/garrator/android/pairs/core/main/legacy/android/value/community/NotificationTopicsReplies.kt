/*
 * Holds an unread-reply count as a Parcelable value, 0 by default, so it can cross component
 * boundaries inside a parcel. The whole parcel layout is one int, written by writeToParcel and
 * read back by RepliesCreator.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.community

import android.os.Parcel
import android.os.Parcelable
import unnamed.ProfileMarker

data class NotificationTopicsReplies(val unreadReplies: Int = 0) : Parcelable, ProfileMarker {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(unreadReplies)
    }

    class RepliesCreator : Parcelable.Creator<NotificationTopicsReplies> {
        override fun createFromParcel(parcel: Parcel): NotificationTopicsReplies {
            // Consumes exactly the single int written above; the field layout and order here and
            // in writeToParcel must change together.
            return NotificationTopicsReplies(parcel.readInt())
        }

        override fun newArray(size: Int): Array<NotificationTopicsReplies?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationTopicsReplies> = RepliesCreator()
    }
}
