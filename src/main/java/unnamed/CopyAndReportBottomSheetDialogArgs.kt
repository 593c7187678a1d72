/*
 * Carries the arguments for a copy-and-report bottom sheet and converts them to and from a Bundle
 * under the keys partnerId, sentAt and isMeMessage. toBundle checks at runtime whether ID is
 * Parcelable or Serializable and picks the matching put method. fromBundle reads the same keys
 * back into the data class. partnerId and sentAt are required when reading, while isMeMessage is
 * optional and falls back to false.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType.ID
import java.io.Serializable

data class CopyAndReportBottomSheetDialogArgs(
  val partnerId: ID,
  val sentAt: Long,
  val isMeMessage: Boolean,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(ID::class.java)) {
      result.putParcelable("partnerId", this.partnerId as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ID::class.java)) {
      result.putSerializable("partnerId", this.partnerId as Serializable)
    } else {
      throw UnsupportedOperationException(ID::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("isMeMessage", this.isMeMessage)
    result.putLong("sentAt", this.sentAt)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CopyAndReportBottomSheetDialogArgs {
      // The class loader is set first so that a Parcelable partnerId is unmarshalled with this
      // class's loader.
      bundle.setClassLoader(CopyAndReportBottomSheetDialogArgs::class.java.getClassLoader())
      val __partnerId : ID?
      if (bundle.containsKey("partnerId")) {
        if (Parcelable::class.java.isAssignableFrom(ID::class.java) ||
                Serializable::class.java.isAssignableFrom(ID::class.java)) {
          __partnerId = bundle.get("partnerId") as ID?
        } else {
          throw UnsupportedOperationException(ID::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, which keeps
        // partnerId non-null.
        if (__partnerId == null) {
          throw IllegalArgumentException("Argument \"partnerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"partnerId\" is missing and does not have an android:defaultValue")
      }
      val __isMeMessage : Boolean
      // A bundle without isMeMessage yields false instead of failing.
      if (bundle.containsKey("isMeMessage")) {
        __isMeMessage = bundle.getBoolean("isMeMessage")
      } else {
        __isMeMessage = false
      }
      val __sentAt : Long
      if (bundle.containsKey("sentAt")) {
        __sentAt = bundle.getLong("sentAt")
      } else {
        throw IllegalArgumentException("Required argument \"sentAt\" is missing and does not have an android:defaultValue")
      }
      return CopyAndReportBottomSheetDialogArgs(
        __partnerId,
              __sentAt,
              __isMeMessage
      )
    }
  }
}
