/*
 * Holds the one navigation argument for the official photo confirmation screen, a required image
 * Uri. It is rebuilt from a Bundle by fromBundle and compared by that Uri.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

class OfficialPhotoConfirmationArgs(
  val imageUri: Uri
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OfficialPhotoConfirmationArgs) return false

    if (imageUri != other.imageUri) return false

    return true
  }

  override fun hashCode(): Int = imageUri.hashCode()

  override fun toString(): String =
      "CommittedOptionOfficialPhotoConfirmationFragmentArgs(imageUri=$imageUri)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OfficialPhotoConfirmationArgs {
      // Sets the class loader before reading so the Parcelable Uri stored in the bundle can be
      // unparcelled.
      bundle.classLoader = OfficialPhotoConfirmationArgs::class.java.classLoader
      val __imageUri : Uri?
      if (bundle.containsKey("image_uri")) {
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
            Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          __imageUri = bundle.get("image_uri") as Uri?
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, so a built instance always has a
        // non-null Uri.
        if (__imageUri == null) {
          throw IllegalArgumentException("Argument \"image_uri\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A bundle with no "image_uri" key is also an error, because the argument has no default
        // value.
        throw IllegalArgumentException("Required argument \"image_uri\" is missing and does not have an android:defaultValue")
      }
      return OfficialPhotoConfirmationArgs(__imageUri)
    }
  }
}
