/*
 * Pairs a stamp package ID with its icon Uri as a Parcelable value. writeToParcel writes the ID
 * through the ID's own writeToParcel and then the Uri with writeParcelable.
 * StampPackageIconCreator reads them back in that same order, using StampPackage.ID.CREATOR and
 * this class's class loader.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.stamp

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class StampPackageIcon(
    val id: StampPackage.ID,
    val icon: Uri
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StampPackageIcon) return false
        if (id != other.id) return false
        if (icon != other.icon) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // With an id hash of 2 and an icon hash of 5, this gives 31 * 2 + 5 = 67.
        result = 31 * result + icon.hashCode()
        return result
    }

    override fun toString(): String {
        return "StampPackageIcon(id=$id, icon=$icon)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            id.writeToParcel(this, flags)
            writeParcelable(icon, flags)
        }
    }

    class StampPackageIconCreator : Parcelable.Creator<StampPackageIcon> {
        override fun createFromParcel(parcel: Parcel): StampPackageIcon {
            // The !! on readParcelable throws NullPointerException if the parcel holds null where
            // the icon should be.
            return StampPackageIcon(
                id = StampPackage.ID.CREATOR.createFromParcel(parcel),
                icon = parcel.readParcelable<Uri>(StampPackageIcon::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<StampPackageIcon?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StampPackageIcon> = StampPackageIconCreator()
    }
}
