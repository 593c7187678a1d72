/*
 * Wraps a single PurchaseTarget so it can pass through a Parcel, and equality, hashing and
 * toString all defer to that target.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.payment

import android.os.Parcel
import android.os.Parcelable

class PointProducts(
    val target: PurchaseTarget,
) : Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?) = if (other !is PointProducts) false
    else target == other.target

    override fun hashCode() = target.hashCode()

    override fun toString() = "PointProducts(target=$target)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The target writes its own fields here, so createFromParcel must read them back
            // through PurchaseTarget.CREATOR in the same order.
            target.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PointProducts> {
        override fun createFromParcel(parcel: Parcel) = PointProducts(
            PurchaseTarget.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<PointProducts?>(size)
    }
}
