/*
 * Lists the my-page destinations as singleton cases of a sealed Parcelable type, so a chosen
 * transition can be put in a Parcel or Bundle. Every case writes one placeholder int, and its own
 * CREATOR reads that int back and returns the same object, so identity checks and when-matching
 * still hold after a round trip. The cases share no state and write identical bytes, so the parcel
 * data alone cannot tell them apart; the reader must already know which CREATOR to use.
 */
package jp.garrator.android.pairs.mypage.value

import android.os.Parcel
import android.os.Parcelable

sealed class MyPageTransition : Parcelable {

    object Nothing : MyPageTransition() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A fixed marker whose value is never inspected, only consumed on read.
            dest.writeInt(1)
        }

        override fun describeContents() = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<MyPageTransition.Nothing> {
            override fun createFromParcel(parcel: Parcel): MyPageTransition.Nothing {
                // The marker is read and dropped to move the parcel past the bytes writeToParcel
                // wrote, keeping later reads aligned.
                parcel.readInt()
                // Returning the singleton rather than a new instance keeps equality by identity.
                return MyPageTransition.Nothing
            }

            override fun newArray(size: Int) = arrayOfNulls<MyPageTransition.Nothing>(size)
        }
    }

    object EditIntroduction : MyPageTransition() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents() = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<MyPageTransition.EditIntroduction> {
            override fun createFromParcel(parcel: Parcel): MyPageTransition.EditIntroduction {
                parcel.readInt()
                return MyPageTransition.EditIntroduction
            }

            override fun newArray(size: Int) = arrayOfNulls<MyPageTransition.EditIntroduction>(size)
        }
    }

    object EditPhoto : MyPageTransition() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents() = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<MyPageTransition.EditPhoto> {
            override fun createFromParcel(parcel: Parcel): MyPageTransition.EditPhoto {
                parcel.readInt()
                return MyPageTransition.EditPhoto
            }

            override fun newArray(size: Int) = arrayOfNulls<MyPageTransition.EditPhoto>(size)
        }
    }

    object DesiredProfile : MyPageTransition() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents() = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<MyPageTransition.DesiredProfile> {
            override fun createFromParcel(parcel: Parcel): MyPageTransition.DesiredProfile {
                parcel.readInt()
                return MyPageTransition.DesiredProfile
            }

            override fun newArray(size: Int) = arrayOfNulls<MyPageTransition.DesiredProfile>(size)
        }
    }

    object PinnedCommunity : MyPageTransition() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents() = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<MyPageTransition.PinnedCommunity> {
            override fun createFromParcel(parcel: Parcel): MyPageTransition.PinnedCommunity {
                parcel.readInt()
                return MyPageTransition.PinnedCommunity
            }

            override fun newArray(size: Int) = arrayOfNulls<MyPageTransition.PinnedCommunity>(size)
        }
    }
}
