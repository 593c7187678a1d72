/*
 * Lists the matching screen variants, each fixing its title, an optional subtitle and which
 * buttons appear. A variant is parcelled as its constant name alone, and CREATOR turns that name
 * back into the same constant.
 */
package jp.garrator.android.pairs.shotdate.ui.matching

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import unnamed.StringResources

enum class ShotDateMatchingUiData(
    @StringRes
    val title: Int,
    @StringRes
    val subTitle: Int?,
    val needMatchingConfirmButton: Boolean,
    val needCloseButtonOnBottom: Boolean,
) : Parcelable {
    DAY_UPPER_LIMIT(
        title = StringResources.shotDateMatchingDayUpperLimitTitle,
        subTitle = StringResources.shotDateMatchingDayUpperLimitSubTitle,
        needMatchingConfirmButton = true,
        needCloseButtonOnBottom = false,
    ),
    ALL_END(
        title = StringResources.shotDateMatchingAllEndTitle,
        subTitle = StringResources.shotDateMatchingAllEndSubTitle,
        needMatchingConfirmButton = true,
        needCloseButtonOnBottom = false,
    ),
    FORCED_EXIT0(
        title = StringResources.shotDateMatchingForcedExit0Title,
        subTitle = null,
        needMatchingConfirmButton = true,
        needCloseButtonOnBottom = true,
    );

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the name is written, so renaming a constant makes valueOf throw
        // IllegalArgumentException for a parcel written under the old name.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShotDateMatchingUiData> =
            object : Parcelable.Creator<ShotDateMatchingUiData> {
                override fun createFromParcel(parcel: Parcel): ShotDateMatchingUiData =
                    valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<ShotDateMatchingUiData?> =
                    arrayOfNulls(size)
            }
    }
}
