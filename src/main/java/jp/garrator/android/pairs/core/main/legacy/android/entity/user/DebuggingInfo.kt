/*
 * Carries a numeric user id for debugging that can travel both in a Parcel and through Java
 * serialization. The Parcel form is the single long, written and read back in the same order.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class DebuggingInfo(val userId: Long): Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DebuggingInfo> {
        override fun createFromParcel(parcel: Parcel): DebuggingInfo {
            return DebuggingInfo(parcel.readLong())
        }

        override fun newArray(size: Int): Array<DebuggingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
