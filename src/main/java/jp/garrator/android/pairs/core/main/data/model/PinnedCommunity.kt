/*
 * Pinned community entry that can be passed as a Parcel or through Java serialization.
 * writeToParcel and CREATOR must use one shared field order, because a Parcel stores no field
 * names.
 */
package jp.garrator.android.pairs.core.main.data.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus

data class PinnedCommunity(
    val id: Long,
    val comment: String,
    val imageUrl: String?,
    val reviewStatus: ReviewStatus,
    val communityId: Long,
    val isPickup: Boolean
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(comment)
        dest.writeString(imageUrl)
        // The status is written inline rather than as a nested Parcelable, so CREATOR reads it
        // back directly at this same position.
        reviewStatus.writeToParcel(dest, flags)
        dest.writeLong(communityId)
        // The Boolean is stored as 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(if (isPickup) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PinnedCommunity> {

        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): PinnedCommunity {
            return PinnedCommunity(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                ReviewStatus.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PinnedCommunity?> {
            return arrayOfNulls(size)
        }
    }
}
