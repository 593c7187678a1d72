/*
 * Carries the single required partner ID for the OK-to-date configuration sheet and converts it to
 * and from a Bundle or a SavedStateHandle. Each direction checks by reflection whether the ID type
 * is Parcelable or Serializable and picks the matching storage. If the type is neither, it throws
 * UnsupportedOperationException. Reading back throws IllegalArgumentException when the key is
 * absent or holds null, so a bad argument shows up as soon as the args are built.
 */
package jp.garrator.android.pairs.message.presentation.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import unnamed.NavArgs

data class OkToDateConfigureBottomSheetDialogArgs (
  val partnerId: CoreUserType.ID
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The Parcelable check comes first, so a type that implements both is stored as Parcelable.
    // The cast in each branch relies on its check having passed.
    if (Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
      result.putParcelable("partnerId", this.partnerId as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
      result.putSerializable("partnerId", this.partnerId as Serializable)
    } else {
      throw UnsupportedOperationException(CoreUserType.ID::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OkToDateConfigureBottomSheetDialogArgs {
      // Set before any read so that unparcelling the ID uses this class's loader.
      bundle.setClassLoader(OkToDateConfigureBottomSheetDialogArgs::class.java.getClassLoader())
      if (bundle.containsKey("partnerId")) {
        // Rejects an ID type that is neither Parcelable nor Serializable before reading, the same
        // rule toBundle applies.
        if (!Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
          if (!Serializable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
            throw UnsupportedOperationException(CoreUserType.ID::class.java.getName() +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
        }
        val partnerId : CoreUserType.ID?
        if (Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
          partnerId = bundle.get("partnerId") as CoreUserType.ID?
        } else {
          partnerId = bundle.get("partnerId") as CoreUserType.ID?
        }
        // containsKey is true even for a key stored with a null value, so null needs this separate
        // check.
        if (partnerId == null) {
          throw IllegalArgumentException("Argument \"partnerId\" is marked as non-null but was passed a null value.")
        }
        return OkToDateConfigureBottomSheetDialogArgs(partnerId)
      } else {
        throw IllegalArgumentException("Required argument \"partnerId\" is missing and does not have an android:defaultValue")
      }
    }

    /**
     * Same rules as fromBundle but reads from a SavedStateHandle, and no class loader is set here.
     */
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OkToDateConfigureBottomSheetDialogArgs {
      if (savedStateHandle.contains("partnerId")) {
        if (!Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
          if (!Serializable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
            throw UnsupportedOperationException(CoreUserType.ID::class.java.getName() +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
        }
        val partnerId : CoreUserType.ID?
        if (Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
          partnerId = savedStateHandle.get<CoreUserType.ID?>("partnerId")
        } else {
          partnerId = savedStateHandle.get<CoreUserType.ID?>("partnerId")
        }
        if (partnerId == null) {
          throw IllegalArgumentException("Argument \"partnerId\" is marked as non-null but was passed a null value")
        }
        return OkToDateConfigureBottomSheetDialogArgs(partnerId)
      } else {
        throw IllegalArgumentException("Required argument \"partnerId\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
