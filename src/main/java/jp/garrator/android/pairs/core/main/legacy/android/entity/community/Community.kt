/*
 * Lets a community's numeric id, name and icon URI travel through a Parcel. Writing puts the id's
 * long first, then the name, then the icon. The creator reads the same three fields in that order,
 * and uses the nested ID's creator for the first. The static CREATOR fields are what the platform
 * looks up to rebuild each type.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.community

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class Community(
    val id: ID,
    val name: String,
    val icon: Uri
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * This order must stay in step with the reads in CommunityCreator, or values land in the wrong
     * fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        id.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeParcelable(icon, flags)
    }

    /**
     * Inside Community, ID means this Long-based class, not the String-based ID elsewhere in the
     * package.
     */
    data class ID(
        val value: Long
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(value)
        }

        class CommunityIdCreator : Parcelable.Creator<ID> {
            override fun createFromParcel(parcel: Parcel): ID = ID(parcel.readLong())
            override fun newArray(size: Int): Array<ID?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ID> = CommunityIdCreator()
        }
    }

    class CommunityCreator : Parcelable.Creator<Community> {
        override fun createFromParcel(parcel: Parcel): Community {
            return Community(
                id = ID.CREATOR.createFromParcel(parcel),
                name = parcel.readString()!!,
                icon = parcel.readParcelable<Uri>(Community::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<Community?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Community> = CommunityCreator()
    }
}
