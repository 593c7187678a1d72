/*
 * Carries a ProfileType.Select.Multiple through a Parcel by writing it as a single nested
 * parcelable; CREATOR restores it by reading that entry back in the same order.
 */
package jp.garrator.android.pairs.mypage.value

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType

data class SelectMultiple(
    val profileType: ProfileType.Select.Multiple
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(profileType, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SelectMultiple> {
        /**
         * Reading with this class's class loader lets the nested type's creator be found, and a
         * null entry makes the non-null cast throw.
         */
        override fun createFromParcel(parcel: Parcel) = SelectMultiple(
            parcel.readParcelable<ProfileType.Select.Multiple>(SelectMultiple::class.java.classLoader)
                as ProfileType.Select.Multiple
        )

        override fun newArray(size: Int) = arrayOfNulls<SelectMultiple>(size)
    }
}
