/*
 * Carries a preset's id and name as a Parcelable launch argument. Writing and reading use the same
 * field order, first the id as a long and then the name as a string, so the two sides must change
 * together.
 */
package jp.garrator.android.pairs.searchcondition.ui.preset.delete

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SearchConditionPresetDeleteLaunchArg(
    val id: Long,
    val name: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SearchConditionPresetDeleteLaunchArg> = object : Parcelable.Creator<SearchConditionPresetDeleteLaunchArg> {

            // Reads in the same order writeToParcel wrote. The !! throws if the parcel holds a
            // null where the name should be.
            override fun createFromParcel(parcel: Parcel): SearchConditionPresetDeleteLaunchArg = SearchConditionPresetDeleteLaunchArg(
                id = parcel.readLong(),
                name = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<SearchConditionPresetDeleteLaunchArg?> = arrayOfNulls(size)
        }
    }
}
