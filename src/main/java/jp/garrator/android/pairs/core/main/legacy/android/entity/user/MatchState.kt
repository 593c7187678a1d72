/*
 * Parcelable wrapper for a single readMarkVisibleStatus flag. It is written as one int, 1 or 0,
 * and restored by MatchStateCreator.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

data class MatchState(
    override val readMarkVisibleStatus: Boolean
) : MatchStateType, Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MatchState> = MatchStateCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchState) return false

        // Only this one flag decides equality, so all true instances are equal and hash the same
        // through Boolean.hashCode (1231 for true, 1237 for false).
        return readMarkVisibleStatus == other.readMarkVisibleStatus
    }

    override fun hashCode(): Int {
        return readMarkVisibleStatus.hashCode()
    }

    override fun toMatchState(): MatchState {
        return super.toMatchState()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (readMarkVisibleStatus) 1 else 0)
    }
}
