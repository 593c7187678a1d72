/*
 * Carries a video call's recipient, availability, minute limit and local-video flag between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same four fields in the same order, because a Parcel stores no field names.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.videocall

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.CallFeatureRecipient
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.VideoDateAvailability

data class VideoCallArgument(
    val recipient: CallFeatureRecipient,
    val availability: VideoDateAvailability.Available,
    val minutesLimit: Int,
    val isLocalVideoEnabled: Boolean
) : Parcelable {
    /**
     * Both parcelables are read with this class's loader and forced non-null, so a parcel written
     * with a null in either slot throws here.
     */
    constructor(source: Parcel) : this(
        source.readParcelable(VideoCallArgument::class.java.classLoader)!!,
        source.readParcelable(VideoCallArgument::class.java.classLoader)!!,
        source.readInt(),
        source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(recipient, flags)
        writeParcelable(availability, flags)
        writeInt(minutesLimit)
        // The flag is stored as 1 or 0, and the constructor treats any nonzero value as true.
        writeInt((if (isLocalVideoEnabled) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoCallArgument> = object :
            Parcelable.Creator<VideoCallArgument> {
            override fun createFromParcel(source: Parcel): VideoCallArgument =
                VideoCallArgument(source)

            override fun newArray(size: Int): Array<VideoCallArgument?> = arrayOfNulls(size)
        }
    }
}
