/*
 * Models the ways a group talk screen can be opened as a sealed set of parcelable values. Normal,
 * TalkDetail and SupportTool are singletons: each writes a single placeholder int, and its creator
 * reads and discards that int before returning the one instance. Notification is the only case
 * with data, a recovered flag stored as 1 or 0. Every case carries its own CREATOR, and each
 * creator reads only what its own writeToParcel wrote.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

import android.os.Parcel
import android.os.Parcelable

sealed class GroupTalkLaunchSource : Parcelable {
    object Normal : GroupTalkLaunchSource() {
        object NormalCreator : Parcelable.Creator<Normal> {
            /**
             * Reading the placeholder int moves the parcel position past it, so any data written
             * after this value is read from the right place.
             */
            override fun createFromParcel(parcel: Parcel) = Normal.also {
                parcel.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<Normal>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The placeholder 1 is matched by exactly one readInt in NormalCreator, so the two
            // sides must change together or later reads would shift.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Normal> = NormalCreator
    }

    class Notification(val isRecovered: Boolean) : GroupTalkLaunchSource() {
        object NotificationCreator : Parcelable.Creator<Notification> {
            override fun createFromParcel(parcel: Parcel): Notification {
                // Any nonzero int becomes true, so the 1 or 0 written by writeToParcel reads back
                // as the same flag.
                return Notification(
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Notification>(size)
        }

        override fun describeContents() = 0

        /**
         * This is a plain class, so equality and hashCode are defined by hand on isRecovered
         * alone, and two instances unparcelled from the same flag compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Notification) return false
            return isRecovered == other.isRecovered
        }

        override fun hashCode(): Int {
            return isRecovered.hashCode()
        }

        override fun toString(): String {
            return "Notification(isRecovered=$isRecovered)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isRecovered) 1 else 0)
        }

        /**
         * As a class rather than an object, Notification needs a companion object to get a static
         * CREATOR field.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Notification> = NotificationCreator
        }
    }

    object TalkDetail : GroupTalkLaunchSource() {
        object TalkDetailCreator : Parcelable.Creator<TalkDetail> {
            /**
             * The placeholder int is consumed here for the same reason as in NormalCreator.
             */
            override fun createFromParcel(parcel: Parcel) = TalkDetail.also {
                parcel.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<TalkDetail>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TalkDetail> = TalkDetailCreator
    }

    object SupportTool : GroupTalkLaunchSource() {

        object SupportToolCreator : Parcelable.Creator<SupportTool> {
            /**
             * The placeholder int is consumed here for the same reason as in NormalCreator.
             */
            override fun createFromParcel(parcel: Parcel) = SupportTool.also {
                parcel.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<SupportTool>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SupportTool> = SupportToolCreator
    }
}
