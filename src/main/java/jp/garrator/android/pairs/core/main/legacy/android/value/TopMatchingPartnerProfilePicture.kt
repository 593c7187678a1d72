/*
 * A picture's id and image URL that can travel through a Parcel or through Java serialization.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class TopMatchingPartnerProfilePicture(
    val id: String,
    val imageUrl: String
) : Parcelable, Serializable {
    override fun describeContents() = 0

    /**
     * Writes id and then imageUrl; createFromParcel reads them back by position in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopMatchingPartnerProfilePicture> =
            object : Parcelable.Creator<TopMatchingPartnerProfilePicture> {
                // Both fields are non-null, so each !! throws NullPointerException if the Parcel
                // holds a null string at that position.
                override fun createFromParcel(source: Parcel): TopMatchingPartnerProfilePicture =
                    TopMatchingPartnerProfilePicture(source.readString()!!, source.readString()!!)

                override fun newArray(size: Int): Array<TopMatchingPartnerProfilePicture?> =
                    arrayOfNulls(size)
            }
    }
}
