/*
 * Carries the call partner, the available video-date state and a minute limit through a Parcel,
 * with writeToParcel and CREATOR reading and writing the fields in the same order.
 */
package jp.garrator.android.pairs.video_call.audio_call.manager

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.CallFeatureRecipient
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.VideoDateAvailability

data class AudioCallArgument(
    val recipient: CallFeatureRecipient.Partner,
    val availability: VideoDateAvailability.Available,
    val minutesLimit: Int,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in constructor order, and createFromParcel reads them back in that
        // order, so both sides must change together.
        dest.writeParcelable(recipient, flags)
        dest.writeParcelable(availability, flags)
        dest.writeInt(minutesLimit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioCallArgument> = object : Parcelable.Creator<AudioCallArgument> {
            // Reading uses this class's loader and !!, so a parcel missing either object throws
            // instead of giving a null field.
            override fun createFromParcel(parcel: Parcel): AudioCallArgument = AudioCallArgument(
                parcel.readParcelable<CallFeatureRecipient.Partner>(AudioCallArgument::class.java.classLoader)!!,
                parcel.readParcelable<VideoDateAvailability.Available>(AudioCallArgument::class.java.classLoader)!!,
                parcel.readInt(),
            )

            override fun newArray(size: Int): Array<AudioCallArgument?> = arrayOfNulls(size)
        }
    }
}
