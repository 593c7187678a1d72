/*
 * Navigation arguments carrying one image id. fromBundle reads them from a Bundle, and equality
 * and hashing depend on imageId alone.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

class ImageChangeConfirmationArgs(
    val imageId: Long
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageChangeConfirmationArgs) return false

        if (imageId != other.imageId) return false

        return true
    }

    override fun hashCode(): Int {
        return imageId.hashCode()
    }

    override fun toString(): String {
        return "PrivateProfileImageChangeConfirmationDialogFragmentArgs(" +
                "imageId=$imageId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageChangeConfirmationArgs {
            // Sets the class loader on the Bundle before it is read.
            bundle.classLoader = ImageChangeConfirmationArgs::class.java.classLoader
            // The key is required because it has no default; without it, building the arguments
            // throws instead of returning an id of 0.
            if (!bundle.containsKey("imageId")) {
                throw IllegalArgumentException("Required argument \"imageId\" is missing and does not have an android:defaultValue")
            } else {
                val id = bundle.getLong("imageId")
                return ImageChangeConfirmationArgs(
                    imageId = id,
                )
            }
        }
    }
}
