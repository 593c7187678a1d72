/*
 * Holds the two required arguments of the violation-reported screen and rebuilds them from either
 * a Bundle or a SavedStateHandle. Both readers check in the same order: reported_by_me first, then
 * box_id. A missing key or a null value raises IllegalArgumentException. If ShotDateBoxId is
 * neither Parcelable nor Serializable, the reader raises UnsupportedOperationException before it
 * reads the value.
 */
package jp.garrator.android.pairs.shotdate.ui.violation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import unnamed.f92

data class ShotDateViolationReportedFragmentArgs(
  val reportedByMe: Boolean,
  val boxId: ShotDateBoxId,
) : f92 {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShotDateViolationReportedFragmentArgs {
      // Setting the loader before any read lets the Bundle unparcel ShotDateBoxId with this
      // class's loader.
      bundle.classLoader = ShotDateViolationReportedFragmentArgs::class.java.classLoader
      val __reportedByMe : Boolean
      if (bundle.containsKey("reported_by_me")) {
        // getBoolean is reached only after containsKey, so a missing key raises an error instead
        // of quietly reading false.
        __reportedByMe = bundle.getBoolean("reported_by_me")
      } else {
        throw IllegalArgumentException("Required argument \"reported_by_me\" is missing and does not have an android:defaultValue")
      }
      val __boxId : ShotDateBoxId?
      if (bundle.containsKey("box_id")) {
        // The test looks at the class, not the stored value, so it gives the same result on every
        // call.
        if (Parcelable::class.java.isAssignableFrom(ShotDateBoxId::class.java) ||
            Serializable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
          // A stored value of some other type makes this cast throw ClassCastException.
          __boxId = bundle.get("box_id") as ShotDateBoxId?
        } else {
          throw UnsupportedOperationException(ShotDateBoxId::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__boxId == null) {
          throw IllegalArgumentException("Argument \"box_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"box_id\" is missing and does not have an android:defaultValue")
      }
      return ShotDateViolationReportedFragmentArgs(__reportedByMe, __boxId)
    }

    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ShotDateViolationReportedFragmentArgs {
      val __reportedByMe : Boolean?
      if (savedStateHandle.contains("reported_by_me")) {
        // The handle can hold an explicit null under the key, so this path also rejects null,
        // which the Bundle path never sees for a boolean.
        __reportedByMe = savedStateHandle["reported_by_me"]
        if (__reportedByMe == null) {
          throw IllegalArgumentException("Argument \"reported_by_me\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"reported_by_me\" is missing and does not have an android:defaultValue")
      }
      val __boxId : ShotDateBoxId?
      if (savedStateHandle.contains("box_id")) {
        if (Parcelable::class.java.isAssignableFrom(ShotDateBoxId::class.java) ||
            Serializable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
          __boxId = savedStateHandle["box_id"]
        } else {
          throw UnsupportedOperationException(ShotDateBoxId::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__boxId == null) {
          throw IllegalArgumentException("Argument \"box_id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"box_id\" is missing and does not have an android:defaultValue")
      }
      // Both locals are smart-cast to non-null here because every null branch above throws.
      return ShotDateViolationReportedFragmentArgs(__reportedByMe, __boxId)
    }
  }
}
