/*
 * Builds the camera screen's typed navigation arguments from either a Bundle or a
 * SavedStateHandle. Both readers apply the same rules. documentType is required and must be
 * non-null, and failedCount is optional and defaults to 0. As a result, arguments rebuilt from
 * saved state match those read from the original Bundle. CameraViewModel reads them through
 * fromSavedStateHandle.
 */
package jp.garrator.android.pairs.selfieverification.ui.camera

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import unnamed.NavArgs

data class CameraFragmentArgs(
  val documentType: DocumentType,
  val failedCount: Int,
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CameraFragmentArgs {
      // Sets the class loader so the Bundle can unmarshal DocumentType values with this class's
      // loader.
      bundle.classLoader = CameraFragmentArgs::class.java.classLoader
      val __documentType : DocumentType?
      if (bundle.containsKey("documentType")) {
        // The check runs at run time. DocumentType must be Parcelable or Serializable, and enums
        // count as Serializable. Any other type fails with UnsupportedOperationException before
        // the value is read.
        if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java) ||
            Serializable::class.java.isAssignableFrom(DocumentType::class.java)) {
          __documentType = bundle.get("documentType") as DocumentType?
          if (__documentType == null) {
            throw IllegalArgumentException("Argument \"documentType\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(DocumentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Unlike failedCount, a missing documentType has no fallback and always throws.
        throw IllegalArgumentException("Required argument \"documentType\" is missing and does not have an android:defaultValue")
      }
      val __failedCount : Int
      if (bundle.containsKey("failedCount")) {
        // getInt returns 0 for an absent key, but the containsKey check already chose the branch
        // here.
        __failedCount = bundle.getInt("failedCount")
      } else {
        __failedCount = 0
      }
      return CameraFragmentArgs(__documentType, __failedCount)
    }

    /**
     * Mirrors fromBundle, but values come from the handle, so no class loader needs to be set.
     */
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CameraFragmentArgs {
      val __documentType : DocumentType?
      if (savedStateHandle.contains("documentType")) {
        if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java) ||
            Serializable::class.java.isAssignableFrom(DocumentType::class.java)) {
          __documentType = savedStateHandle.get<DocumentType?>("documentType")
          if (__documentType == null) {
            throw IllegalArgumentException("Argument \"documentType\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(DocumentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"documentType\" is missing and does not have an android:defaultValue")
      }
      val __failedCount : Int
      if (savedStateHandle.contains("failedCount")) {
        // A key that is present with a null value throws, while an absent key falls back to 0. For
        // example, a handle holding failedCount=null throws, and one with no failedCount entry
        // yields 0.
        __failedCount = savedStateHandle["failedCount"] ?: throw
            IllegalArgumentException("Argument \"failedCount\" of type integer does not support null values")
      } else {
        __failedCount = 0
      }
      return CameraFragmentArgs(__documentType, __failedCount)
    }
  }
}
