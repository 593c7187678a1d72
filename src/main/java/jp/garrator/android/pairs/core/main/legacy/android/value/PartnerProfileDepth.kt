/*
 * An immutable set of three counts: total, similar and community. It can travel through a Parcel
 * or through Java serialization. The increment methods return new copies, so callers must keep the
 * value they return.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PartnerProfileDepth(
    val total: Int = 0,
    val similar: Int = 0,
    val community: Int = 0
) : Serializable, Parcelable {
    override fun describeContents() = 0

    /**
     * Raises community and total together, so starting from the defaults total stays equal to
     * similar plus community: (0,0,0) becomes (1,0,1).
     */
    fun incrementCommunity() = copy(total = total + 1, community = community + 1)

    fun incrementSimilar() = copy(total = total + 1, similar = similar + 1)

    /**
     * The fields are written in the order total, similar, community, and createFromParcel reads
     * them back by position in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(total)
            writeInt(similar)
            writeInt(community)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerProfileDepth> =
            object : Parcelable.Creator<PartnerProfileDepth> {
                override fun createFromParcel(parcel: Parcel): PartnerProfileDepth {
                    return PartnerProfileDepth(
                        total = parcel.readInt(),
                        similar = parcel.readInt(),
                        community = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<PartnerProfileDepth?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
