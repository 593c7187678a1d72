/*
 * Holds the resource ids for the permission screen's icon, title, description and phone-state
 * label, which the activity passes to setImageResource and setText. The four ints are packed into
 * a parcel so the whole object can travel as one intent extra.
 */
package jp.garrator.android.pairs.video_call.presentation

import android.os.Parcel
import android.os.Parcelable
import unnamed.IconResources

/**
 * The default icon applies only when the class is constructed directly; a parcel always carries
 * the icon value that was written out.
 */
data class VideoCallPermissionUi(
    val icon: Int = IconResources.defaultVideoCall,
    val title: Int,
    val description: Int,
    val readPhoneStateLabel: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order, and createFromParcel must read them back in that same
     * order; swapping two lines would silently swap their ids.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(icon)
        dest.writeInt(title)
        dest.writeInt(description)
        dest.writeInt(readPhoneStateLabel)
    }

    companion object CREATOR : Parcelable.Creator<VideoCallPermissionUi> {
        override fun createFromParcel(parcel: Parcel) =
            VideoCallPermissionUi(
                icon = parcel.readInt(),
                title = parcel.readInt(),
                description = parcel.readInt(),
                readPhoneStateLabel = parcel.readInt()
            )

        override fun newArray(size: Int): Array<VideoCallPermissionUi?> {
            return arrayOfNulls(size)
        }
    }
}
