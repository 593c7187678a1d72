/*
 * Builds the directions to the confirmation destination, carrying the image Uri that the official
 * photo guide receives from the camera or from cropping. getArguments writes the Uri into a Bundle
 * under "image_uri". Equality and hashing depend only on that Uri, so two directions objects with
 * the same image compare equal.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import unnamed.DestinationIds

class ConfirmationDirections {
    companion object {
        /**
         * The returned object holds the Uri and writes it into a Bundle only when getArguments is
         * called.
         */
        fun toConfirmation(imageUri: Uri): NavDirections {
            return ConfirmationArgs(imageUri)
        }
    }

    private class ConfirmationArgs(private val imageUri: Uri) : NavDirections {
        override val actionId: Int
            get() = DestinationIds.actionToConfirmation

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle get() {
            val result = Bundle()
            // Uri implements Parcelable, so the first branch always runs here; the Serializable
            // branch and the exception apply only to a type that is neither.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("image_uri", this.imageUri as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    // This fails at argument time rather than at construction, so it would surface
                    // only when navigation reads the arguments.
                    throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                result.putSerializable("image_uri", this.imageUri as Serializable)
            }

            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class !== other::class) return false
            other as ConfirmationArgs
            // Uri equality compares the parsed Uri values, so two separately built Uris for the
            // same image match.
            if (imageUri != other.imageUri) return false
            return true
        }

        override fun hashCode(): Int {
            return imageUri.hashCode()
        }

        override fun toString(): String {
            return "ToConfirmation(imageUri=${imageUri})"
        }
    }
}
