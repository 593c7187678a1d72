/*
 * Holds the two arguments of the leave-or-continue screen and rebuilds them from either a Bundle
 * or a SavedStateHandle. Both readers apply the same rules: skipped defaults to false when absent,
 * box_id is required and must be non-null, and its type must be Parcelable or Serializable.
 * Equality covers both fields, so two instances with the same box id and flag compare equal.
 */
package jp.garrator.android.pairs.shotdate.ui.leaveorcontinue

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import unnamed.NavArgs

class ShotDateLeaveOrContinueFragmentArgs(
  public val boxId: ShotDateBoxId,
  public val skipped: Boolean
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShotDateLeaveOrContinueFragmentArgs) return false
    if (this.boxId != other.boxId) return false
    if (this.skipped != other.skipped) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = boxId.hashCode()
    // Combines the two hashes with a multiplier of 31. For example, with a boxId hash of 5 and
    // skipped true, the result is 5 * 31 + 1231 = 1386.
    result = 31 * result + skipped.hashCode()
    return result
  }

  public override fun toString(): String {
    return "ShotDateLeaveOrContinueFragmentArgs(boxId=$boxId, skipped=$skipped)"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ShotDateLeaveOrContinueFragmentArgs {
      // Setting the class loader lets the bundle unmarshal the app's own ShotDateBoxId class when
      // box_id is read.
      bundle.setClassLoader(ShotDateLeaveOrContinueFragmentArgs::class.java.classLoader)
      val __skipped : Boolean
      if (bundle.containsKey("skipped")) {
        __skipped = bundle.getBoolean("skipped")
      } else {
        __skipped = false
      }
      // The presence check comes first, so a missing key and a key holding null produce different
      // messages.
      if (!bundle.containsKey("box_id")) {
        throw IllegalArgumentException("Required argument \"box_id\" is missing and does not have an android:defaultValue")
      }
      if (!Parcelable::class.java.isAssignableFrom(ShotDateBoxId::class.java) &&
          !Serializable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
        throw UnsupportedOperationException("${ShotDateBoxId::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      val __boxId = bundle.get("box_id") as ShotDateBoxId?
      if (__boxId == null) {
        throw IllegalArgumentException("Argument \"box_id\" is marked as non-null but was passed a null value.")
      }
      return ShotDateLeaveOrContinueFragmentArgs(__boxId, __skipped)
    }

    public fun fromSavedStateHandle(savedStateHandle:
        SavedStateHandle): ShotDateLeaveOrContinueFragmentArgs {
      val __skipped : Boolean?
      if (savedStateHandle.contains("skipped")) {
        __skipped = savedStateHandle["skipped"]
        // Unlike fromBundle, a skipped key that exists but holds null is rejected instead of
        // defaulting to false.
        if (__skipped == null) {
          throw IllegalArgumentException("Argument \"skipped\" of type boolean does not support null values")
        }
      } else {
        __skipped = false
      }
      if (!savedStateHandle.contains("box_id")) {
        throw IllegalArgumentException("Required argument \"box_id\" is missing and does not have an android:defaultValue")
      }
      if (!Parcelable::class.java.isAssignableFrom(ShotDateBoxId::class.java) &&
          !Serializable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
        throw UnsupportedOperationException("${ShotDateBoxId::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      // If the stored value has another type, this cast throws ClassCastException rather than
      // IllegalArgumentException.
      val __boxId = savedStateHandle["box_id"] as ShotDateBoxId?
      if (__boxId == null) {
        throw IllegalArgumentException("Argument \"box_id\" is marked as non-null but was passed a null value")
      }
      return ShotDateLeaveOrContinueFragmentArgs(__boxId, __skipped)
    }
  }
}
