/*
 * Wraps an unread-message count in a Parcelable value so it can be passed through Android parcels,
 * with the count defaulting to 0. writeToParcel stores exactly one int, and MessagesCreator reads
 * that same int back.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.community

import android.os.Parcel
import android.os.Parcelable
import unnamed.ProfileMarker

data class NotificationTopicsMessages(val unreadMessages: Int = 0) : Parcelable,
    ProfileMarker {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(unreadMessages)
    }

    class MessagesCreator : Parcelable.Creator<NotificationTopicsMessages> {
        override fun createFromParcel(parcel: Parcel): NotificationTopicsMessages {
            // Reading must mirror writeToParcel field for field; a second written field would need
            // a second read here in the same order.
            return NotificationTopicsMessages(parcel.readInt())
        }

        override fun newArray(size: Int): Array<NotificationTopicsMessages?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationTopicsMessages> = MessagesCreator()
    }
}
