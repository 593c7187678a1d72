/*
 * Holds the one required isFemale navigation argument and rebuilds it from either a Bundle or a
 * SavedStateHandle. Neither path has a default value. A missing key throws
 * IllegalArgumentException.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.photo

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CommittedOptionPhotoDialogFragmentArgs(
    val isFemale: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommittedOptionPhotoDialogFragmentArgs {
                // The class loader is set before the first read, so any unparcelling of the bundle
                // uses this class's loader.
                bundle.setClassLoader(CommittedOptionPhotoDialogFragmentArgs::class.java.classLoader)
                val isFemale : Boolean
                if (bundle.containsKey("isFemale")) {
                    // This read is reached only after containsKey passes, so the getBoolean
                    // fallback of false never stands in for a missing argument.
                    isFemale = bundle.getBoolean("isFemale")
                } else {
                    throw IllegalArgumentException("Required argument \"isFemale\" is missing and does not have an android:defaultValue")
                }
                return CommittedOptionPhotoDialogFragmentArgs(isFemale)
        }

        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CommittedOptionPhotoDialogFragmentArgs {
            val isFemale : Boolean?
            if (savedStateHandle.contains("isFemale")) {
                // A key can exist with a null value, so contains() alone doesn't guarantee a
                // usable Boolean. The null check below rejects that case.
                isFemale = savedStateHandle["isFemale"]
                if (isFemale == null) {
                    throw IllegalArgumentException("Argument \"isFemale\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isFemale\" is missing and does not have an android:defaultValue")
            }
            // After the null check, isFemale is smart-cast to a non-null Boolean.
            return CommittedOptionPhotoDialogFragmentArgs(isFemale)
        }
    }
}
