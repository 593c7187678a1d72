/*
 * Lists the permissions the video call permission screen can ask for, as a Parcelable enum that
 * goes into an intent extra by writing its constant name and reading it back.
 */
package jp.garrator.android.pairs.video_call.presentation

import android.os.Parcel
import android.os.Parcelable

enum class VideoCallPermissionType : Parcelable {
    ReadPhoneState,
    Camera,
    RecordAudio,
    Bluetooth;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<VideoCallPermissionType> {
        /**
         * valueOf throws if the stored name matches no constant, so renaming a constant breaks
         * restoring parcels written under the old name; a null string fails at !!.
         */
        override fun createFromParcel(parcel: Parcel) =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<VideoCallPermissionType?> {
            return arrayOfNulls(size)
        }
    }
}
