/*
 * Holds the two navigation arguments of the item-consume bottom sheet and converts them to and
 * from a Bundle under the keys "item_type" and "item_balance". toBundle and fromBundle must use
 * the same keys. The item type is stored as Parcelable or Serializable, depending on what its
 * class implements at run time. Both arguments are required.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PairsStoreItemType

data class PairsStoreItemConsumeBottomSheetDialogArgs(
  val itemType: PairsStoreItemType,
  val itemBalance: Int
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first; an enum takes the Serializable branch, because Kotlin enums are
    // Serializable through java.lang.Enum.
    if (Parcelable::class.java.isAssignableFrom(PairsStoreItemType::class.java)) {
      result.putParcelable("item_type", this.itemType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PairsStoreItemType::class.java)) {
      result.putSerializable("item_type", this.itemType as Serializable)
    } else {
      throw UnsupportedOperationException(PairsStoreItemType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putInt("item_balance", this.itemBalance)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PairsStoreItemConsumeBottomSheetDialogArgs {
      // Setting the class loader lets the bundle unmarshal the item type's class when that class
      // is Parcelable.
      bundle.classLoader = PairsStoreItemConsumeBottomSheetDialogArgs::class.java.classLoader
      val __itemType : PairsStoreItemType?
      if (bundle.containsKey("item_type")) {
        if (Parcelable::class.java.isAssignableFrom(PairsStoreItemType::class.java) ||
            Serializable::class.java.isAssignableFrom(PairsStoreItemType::class.java)) {
          // bundle.get returns whatever was stored, so the cast throws ClassCastException if the
          // key holds some other type.
          __itemType = bundle.get("item_type") as PairsStoreItemType?
        } else {
          throw UnsupportedOperationException(PairsStoreItemType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__itemType == null) {
          throw IllegalArgumentException("Argument \"item_type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"item_type\" is missing and does not have an android:defaultValue")
      }
      // A missing balance throws instead of defaulting, whereas getInt alone would return 0.
      if (bundle.containsKey("item_balance")) {
        val itemBalance : Int
        itemBalance = bundle.getInt("item_balance")
        return PairsStoreItemConsumeBottomSheetDialogArgs(__itemType, itemBalance)
      } else {
        throw IllegalArgumentException("Required argument \"item_balance\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
