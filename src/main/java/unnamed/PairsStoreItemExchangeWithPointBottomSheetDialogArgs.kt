/*
 * Carries three navigation arguments for a bottom sheet dialog: an item type, a point balance and
 * a ticket price. They are converted to and from a Bundle under the fixed keys item_type,
 * point_balance and ticket_price. Both directions must use the same keys, or a round trip loses
 * data. Decoding throws as soon as a key is missing or the item type is null.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PairsStoreItemType

data class PairsStoreItemExchangeWithPointBottomSheetDialogArgs(
    val itemType: PairsStoreItemType,
    val pointBalance: Int,
    val ticketPrice: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // This check chooses the Bundle writer. Parcelable is tried first, then Serializable, and
        // a type that is neither throws instead of being written.
        if (Parcelable::class.java.isAssignableFrom(PairsStoreItemType::class.java)) {
            result.putParcelable("item_type", this.itemType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairsStoreItemType::class.java)) {
            result.putSerializable("item_type", this.itemType as Serializable)
        } else {
            throw UnsupportedOperationException(PairsStoreItemType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("point_balance", this.pointBalance)
        result.putInt("ticket_price", this.ticketPrice)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PairsStoreItemExchangeWithPointBottomSheetDialogArgs {
            // The class loader is set before any read, so the Bundle can rebuild a parcelled item
            // type from this class's loader.
            bundle.classLoader = PairsStoreItemExchangeWithPointBottomSheetDialogArgs::class.java.classLoader
            if (!bundle.containsKey("item_type")) {
                throw IllegalArgumentException("Required argument \"item_type\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(PairsStoreItemType::class.java) &&
                    !Serializable::class.java.isAssignableFrom(PairsStoreItemType::class.java)
                ) {
                    throw UnsupportedOperationException(PairsStoreItemType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a missing key,
                // with a different message.
                val itemType = bundle.get("item_type") as PairsStoreItemType? 
                    ?: throw IllegalArgumentException("Argument \"item_type\" is marked as non-null but was passed a null value.")

                if (!bundle.containsKey("point_balance")) {
                    throw IllegalArgumentException("Required argument \"point_balance\" is missing and does not have an android:defaultValue")
                } else {
                    // Integers are read only after a containsKey check. Without it, getInt would
                    // return 0 for a missing key and hide the error.
                    val pointBalance = bundle.getInt("point_balance")
                    if (!bundle.containsKey("ticket_price")) {
                        throw IllegalArgumentException("Required argument \"ticket_price\" is missing and does not have an android:defaultValue")
                    } else {
                        val ticketPrice = bundle.getInt("ticket_price")
                        return PairsStoreItemExchangeWithPointBottomSheetDialogArgs(itemType, pointBalance, ticketPrice)
                    }
                }
            }
        }
    }
}
