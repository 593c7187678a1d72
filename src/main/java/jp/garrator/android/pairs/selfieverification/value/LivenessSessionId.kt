/*
 * Wraps a liveness session id string in an inline value class and makes it Parcelable by writing
 * and reading that single string.
 */
package jp.garrator.android.pairs.selfieverification.value

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class LivenessSessionId(val value: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LivenessSessionId> = object : Parcelable.Creator<LivenessSessionId> {
            override fun createFromParcel(parcel: Parcel): LivenessSessionId {
                // The !! throws if the parcel yields null at the spot where writeToParcel put the
                // string.
                return LivenessSessionId(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<LivenessSessionId?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }
}
