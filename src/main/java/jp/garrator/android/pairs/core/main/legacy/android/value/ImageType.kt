/*
 * Lists the image kinds, each with a numeric id used for lookup. Parcelling writes the constant's
 * name, not its id, and the creator reads it back with valueOf. Renaming a constant therefore
 * changes the parcel format.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable

enum class ImageType(val id: Int) : Parcelable{
    Main(1), Sub(2),CommittedOptionMain(3);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ImageType> = ImageTypeCreator()

        fun findById(id: Int): ImageType {
            // Throws NoSuchElementException when no constant has the given id. For example,
            // findById(4) throws, while findById(3) returns CommittedOptionMain.
            return values().first{ it.id == id}
        }
    }

    class ImageTypeCreator : Parcelable.Creator<ImageType> {
        override fun createFromParcel(parcel: Parcel): ImageType {
            return ImageType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ImageType?> {
            return arrayOfNulls(size)
        }
    }

}
