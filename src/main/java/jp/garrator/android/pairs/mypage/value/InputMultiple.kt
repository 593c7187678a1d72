/*
 * Wraps a ProfileType.Input.Multiple so it can travel in a Parcel: writeToParcel stores it as one
 * nested parcelable, and CREATOR reads that single entry back in the same order.
 */
package jp.garrator.android.pairs.mypage.value

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType

data class InputMultiple(
    val profileType: ProfileType.Input.Multiple
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(profileType, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<InputMultiple> {
        /**
         * This class's class loader resolves the nested type's creator; a null entry makes the
         * non-null cast throw.
         */
        override fun createFromParcel(parcel: Parcel) = InputMultiple(
            parcel.readParcelable<ProfileType.Input.Multiple>(InputMultiple::class.java.classLoader)
                as ProfileType.Input.Multiple
        )

        override fun newArray(size: Int) = arrayOfNulls<InputMultiple>(size)
    }
}
