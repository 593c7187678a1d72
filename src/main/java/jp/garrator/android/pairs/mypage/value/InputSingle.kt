/*
 * Makes a ProfileType.Input.Single Parcelable by holding it as the only field and writing it as
 * one nested parcelable, which CREATOR reads back in the same order.
 */
package jp.garrator.android.pairs.mypage.value

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType

data class InputSingle(
    val profileType: ProfileType.Input.Single
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(profileType, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<InputSingle> {
        /**
         * The nested type is found through this class's class loader, and a null entry fails the
         * non-null cast.
         */
        override fun createFromParcel(parcel: Parcel) = InputSingle(
            parcel.readParcelable<ProfileType.Input.Single>(InputSingle::class.java.classLoader)
                as ProfileType.Input.Single
        )

        override fun newArray(size: Int) = arrayOfNulls<InputSingle>(size)
    }
}
