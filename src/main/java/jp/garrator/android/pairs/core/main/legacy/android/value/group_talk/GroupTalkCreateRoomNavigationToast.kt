/*
 * Defines the toast messages that can follow room-creation navigation as a sealed, Parcelable
 * hierarchy. Each case supplies a string resource id through getMessageId, and its creator returns
 * the shared singleton instead of building a new object.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringResources2

sealed class GroupTalkCreateRoomNavigationToast : Parcelable {
    /**
     * Returns a string resource id that identifies the text the caller should show.
     */
    abstract fun getMessageId(): Int

    object ExchangePointsCompleted : GroupTalkCreateRoomNavigationToast() {
        override fun getMessageId() = StringResources2.exchangePointsCompleted

        override fun describeContents(): Int {
            return 0
        }

        // The singleton carries no state; a single marker value is written.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class ExchangePointsCompletedCreator : Parcelable.Creator<ExchangePointsCompleted> {
            override fun createFromParcel(parcel: Parcel): ExchangePointsCompleted {
                // The marker int is read only so that the parcel position advances past it; its
                // value is ignored.
                parcel.readInt()

                // The singleton is returned instead of a new instance, so identity checks against
                // ExchangePointsCompleted still hold after unparceling.
                return ExchangePointsCompleted
            }

            override fun newArray(size: Int): Array<ExchangePointsCompleted?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ExchangePointsCompleted> = ExchangePointsCompletedCreator()
    }
}
