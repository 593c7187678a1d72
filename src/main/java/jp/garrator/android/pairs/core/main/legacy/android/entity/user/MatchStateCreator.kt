/*
 * Reads one int from the Parcel and treats any nonzero value as true, the inverse of
 * MatchState.writeToParcel.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

class MatchStateCreator : Parcelable.Creator<MatchState> {
    override fun newArray(size: Int): Array<MatchState?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): MatchState {
        return with(parcel) {
            MatchState(readInt() != 0)
        }
    }
}
