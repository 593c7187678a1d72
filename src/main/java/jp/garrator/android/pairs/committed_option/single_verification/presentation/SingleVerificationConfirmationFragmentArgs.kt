/*
 * Holds the single required image URI argument of the confirmation screen and rebuilds it from
 * either a Bundle or a SavedStateHandle under the key "image_uri". Both factories run the same
 * checks: the key must be present, Uri must be Parcelable or Serializable, and the stored value
 * must not be null. Any failure throws instead of falling back to a default. The Bundle built by
 * ConfirmationDirections2 writes this same key.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable
import unnamed.f92

public data class SingleVerificationConfirmationFragmentArgs(
  public val imageUri: Uri,
) : f92 {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SingleVerificationConfirmationFragmentArgs {
      // The class loader is set so that the Parcelable Uri stored in the bundle can be
      // unmarshalled when it is read.
      bundle.setClassLoader(SingleVerificationConfirmationFragmentArgs::class.java.classLoader)
      val __imageUri : Uri?
      if (bundle.containsKey("image_uri")) {
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
            Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          __imageUri = bundle.get("image_uri") as Uri?
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a missing key, so the
        // two cases give distinct error messages.
        if (__imageUri == null) {
          throw IllegalArgumentException("Argument \"image_uri\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"image_uri\" is missing and does not have an android:defaultValue")
      }
      return SingleVerificationConfirmationFragmentArgs(__imageUri)
    }

    /**
     * Applies the same presence and null checks as fromBundle, but reads from a SavedStateHandle.
     */
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SingleVerificationConfirmationFragmentArgs {
      val __imageUri : Uri?
      if (savedStateHandle.contains("image_uri")) {
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
            Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          __imageUri = savedStateHandle.get<Uri?>("image_uri")
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__imageUri == null) {
          throw IllegalArgumentException("Argument \"image_uri\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"image_uri\" is missing and does not have an android:defaultValue")
      }
      return SingleVerificationConfirmationFragmentArgs(__imageUri)
    }
  }
}
