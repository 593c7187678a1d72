/*
 * Review states with numeric ids. findById maps an id to its constant and throws
 * NoSuchElementException for an unknown id.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable

enum class ReviewStatus(val id: Int) : Parcelable {
    OK(id = 1),
    NG(id = 2),
    WAITING(id = 3);


    override fun describeContents(): Int = 0

    /**
     * The constant's name is written, not its id. createFromParcel resolves the name with valueOf,
     * which throws for a name that is not a constant.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewStatus> = object : Parcelable.Creator<ReviewStatus> {
            override fun createFromParcel(parcel: Parcel): ReviewStatus =
                ReviewStatus.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<ReviewStatus?> = arrayOfNulls(size)
        }
        fun findById(id: Int): ReviewStatus = entries.first { it.id == id }
    }
}
