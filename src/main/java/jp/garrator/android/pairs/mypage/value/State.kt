/*
 * Wraps a ProfileType.State as Parcelable by writing it as one nested parcelable, which CREATOR
 * restores using this class's class loader.
 */
package jp.garrator.android.pairs.mypage.value

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType

data class State(
    val profileType: ProfileType.State
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(profileType, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<State> {
        /**
         * A null nested entry makes the non-null cast throw while unparcelling.
         */
        override fun createFromParcel(parcel: Parcel) = State(
            parcel.readParcelable<ProfileType.State>(State::class.java.classLoader) as ProfileType.State
        )

        override fun newArray(size: Int) = arrayOfNulls<State>(size)
    }
}
