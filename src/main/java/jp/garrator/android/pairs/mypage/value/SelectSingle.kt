/*
 * Wraps a ProfileType.Select.Single as Parcelable: its one field is written as a nested
 * parcelable, and CREATOR reads that entry back in matching order.
 */
package jp.garrator.android.pairs.mypage.value

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType

data class SelectSingle(
    val profileType: ProfileType.Select.Single
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(profileType, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SelectSingle> {
        /**
         * The nested type resolves through this class's class loader; a null entry fails the
         * non-null cast during unparcelling.
         */
        override fun createFromParcel(parcel: Parcel) = SelectSingle(
            parcel.readParcelable<ProfileType.Select.Single>(SelectSingle::class.java.classLoader)
                as ProfileType.Select.Single
        )

        override fun newArray(size: Int) = arrayOfNulls<SelectSingle>(size)
    }
}
