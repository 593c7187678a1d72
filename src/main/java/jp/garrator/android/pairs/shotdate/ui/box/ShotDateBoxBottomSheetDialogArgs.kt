/*
 * Holds the three arguments of the box bottom sheet and rebuilds them from either a Bundle or a
 * SavedStateHandle. Both factories read theme_id, theme_name and theme_background in that order.
 * Each key must be present and hold a non-null value, or an IllegalArgumentException is thrown.
 * The first key that fails stops construction, so later keys are never checked.
 */
package jp.garrator.android.pairs.shotdate.ui.box

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.garrator.android.pairs.shotdate.value.ShotDateThemeId

internal data class ShotDateBoxBottomSheetDialogArgs(
    val themeId: ShotDateThemeId,
    val themeName: String,
    val themeBackground: Uri,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShotDateBoxBottomSheetDialogArgs {
            // The class loader is set before any read so that Parcelable values such as
            // ShotDateThemeId and Uri are unmarshalled with this class's loader; without it the
            // Bundle may fail to resolve those classes.
            bundle.classLoader = ShotDateBoxBottomSheetDialogArgs::class.java.classLoader
            val themeId: ShotDateThemeId? = if (bundle.containsKey("theme_id")) {
                // This check tests the declared class, not the stored value, so its outcome is the
                // same on every call. If ShotDateThemeId were neither Parcelable nor Serializable,
                // every call would throw even when the key exists.
                if (Parcelable::class.java.isAssignableFrom(ShotDateThemeId::class.java) ||
                    Serializable::class.java.isAssignableFrom(ShotDateThemeId::class.java)
                ) {
                    // A stored null passes this cast and is rejected by the null check below. A
                    // value of some other type fails here with ClassCastException instead of
                    // IllegalArgumentException.
                    bundle.get("theme_id") as ShotDateThemeId?
                } else throw UnsupportedOperationException(
                    ShotDateThemeId::class.java.name + " must implement Parcelable or Serializable or must" +
                        " be an Enum."
                )
            } else {
                throw IllegalArgumentException("Required argument \"theme_id\" is missing and does not have an android:defaultValue")
            }
            // This branch catches a key that is present but mapped to null, such as after
            // putParcelable("theme_id", null). A key that is absent is caught earlier, so the two
            // cases give different messages.
            if (themeId == null) {
                throw IllegalArgumentException("Argument \"theme_id\" is marked as non-null but was passed a null value.")
            }
            val themeName: String? = if (bundle.containsKey("theme_name")) {
                // Bundle.getString returns null both for a stored null and for a value that is not
                // a String, so either case ends in the null check below.
                bundle.getString("theme_name")
            } else {
                throw IllegalArgumentException("Required argument \"theme_name\" is missing and does not have an android:defaultValue")
            }
            if (themeName == null) {
                throw IllegalArgumentException("Argument \"theme_name\" is marked as non-null but was passed a null value.")
            }
            val themeBackground: Uri? = if (bundle.containsKey("theme_background")) {
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
                    Serializable::class.java.isAssignableFrom(Uri::class.java)
                ) {
                    bundle.get("theme_background") as Uri?
                } else throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                throw IllegalArgumentException("Required argument \"theme_background\" is missing and does not have an android:defaultValue")
            }
            if (themeBackground == null) {
                throw IllegalArgumentException("Argument \"theme_background\" is marked as non-null but was passed a null value.")
            }
            // All three locals are smart-cast to non-null types here because each null check above
            // throws.
            return ShotDateBoxBottomSheetDialogArgs(themeId, themeName, themeBackground)
        }

        /**
         * Mirrors fromBundle for a SavedStateHandle, with the same keys, order and exceptions, but
         * with no class loader step.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ShotDateBoxBottomSheetDialogArgs {
            val themeId: ShotDateThemeId?
            if (savedStateHandle.contains("theme_id")) {
                if (Parcelable::class.java.isAssignableFrom(ShotDateThemeId::class.java) ||
                    Serializable::class.java.isAssignableFrom(ShotDateThemeId::class.java)
                ) {
                    themeId = savedStateHandle["theme_id"]
                } else throw UnsupportedOperationException(
                    ShotDateThemeId::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            } else {
                throw IllegalArgumentException("Required argument \"theme_id\" is missing and does not have an android:defaultValue")
            }
            // As in fromBundle, a present key holding null ends here, not in the missing-key
            // branch.
            if (themeId == null) {
                throw IllegalArgumentException("Argument \"theme_id\" is marked as non-null but was passed a null value")
            }
            val themeName: String?
            if (savedStateHandle.contains("theme_name")) {
                themeName = savedStateHandle["theme_name"]
            } else {
                throw IllegalArgumentException("Required argument \"theme_name\" is missing and does not have an android:defaultValue")
            }
            if (themeName == null) {
                throw IllegalArgumentException("Argument \"theme_name\" is marked as non-null but was passed a null value")
            }
            val themeBackground: Uri?
            if (savedStateHandle.contains("theme_background")) {
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
                    Serializable::class.java.isAssignableFrom(Uri::class.java)
                ) {
                    themeBackground = savedStateHandle["theme_background"]
                } else throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                throw IllegalArgumentException("Required argument \"theme_background\" is missing and does not have an android:defaultValue")
            }
            if (themeBackground == null) {
                throw IllegalArgumentException("Argument \"theme_background\" is marked as non-null but was passed a null value")
            }
            // Reached only when all three keys were found with non-null values, so the returned
            // args always hold a theme id, name and background.
            return ShotDateBoxBottomSheetDialogArgs(themeId, themeName, themeBackground)
        }
    }
}
