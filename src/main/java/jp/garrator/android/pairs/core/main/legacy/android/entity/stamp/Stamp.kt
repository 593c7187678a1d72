/*
 * Holds one stamp as a Parcelable value: the id of its package, its own id, two icon URIs and alt
 * text. writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that same
 * order, so the two must always change together. The nested ID wraps a Long and is parceled as a
 * single long.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.stamp

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class Stamp(
        val packageId: StampPackage.ID,
        val stampId: ID,
        val icon: Uri,
        val iconImageUri: Uri?,
        val alt: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(p: Parcel, flag: Int) {
        // This delegates to StampPackage.ID, which writes one long; CREATOR reads it back through
        // StampPackage.ID.CREATOR.
        packageId.writeToParcel(p, flag)
        stampId.writeToParcel(p, flag)
        p.writeParcelable(icon, flag)
        // iconImageUri may be null here, and CREATOR reads this slot without a null assertion.
        p.writeParcelable(iconImageUri, flag)
        p.writeString(alt)
    }

    data class ID(val value: Long) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(p: Parcel, flag: Int) {
            p.writeLong(value)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ID> {
                override fun createFromParcel(p: Parcel): ID = ID(p.readLong())
                override fun newArray(size: Int): Array<ID?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Stamp> {
            override fun createFromParcel(p: Parcel): Stamp = Stamp(
                    StampPackage.ID.CREATOR.createFromParcel(p),
                    ID.CREATOR.createFromParcel(p),
                    p.readParcelable(Stamp::class.java.classLoader)!!,
                    p.readParcelable(Stamp::class.java.classLoader),
                    p.readString()!!
            )

            override fun newArray(size: Int): Array<Stamp?> = arrayOfNulls(size)
        }
    }
}
