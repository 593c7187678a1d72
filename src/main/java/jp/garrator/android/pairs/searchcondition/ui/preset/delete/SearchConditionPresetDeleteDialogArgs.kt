/*
 * Rebuilds the preset delete dialog's navigation arguments from a Bundle or a SavedStateHandle.
 * Both factories read the single required "launch_arg" entry and apply the same checks in order:
 * the key must exist, the argument type must be Parcelable or Serializable, and the stored value
 * must be non-null. Any failed check throws instead of returning a partial object.
 */
package jp.garrator.android.pairs.searchcondition.ui.preset.delete

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class SearchConditionPresetDeleteDialogArgs(val launchArg: SearchConditionPresetDeleteLaunchArg) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchConditionPresetDeleteDialogArgs {
      // The class loader is set before reading so the bundle can unparcel the launch argument's
      // own class.
      bundle.classLoader = SearchConditionPresetDeleteDialogArgs::class.java.classLoader
      if (bundle.containsKey("launch_arg")) {
        // This tests the declared class, not the stored value, so if it fails it fails on every
        // call.
        if (!Parcelable::class.java.isAssignableFrom(SearchConditionPresetDeleteLaunchArg::class.java) &&
          !Serializable::class.java.isAssignableFrom(SearchConditionPresetDeleteLaunchArg::class.java)) {
          throw UnsupportedOperationException(SearchConditionPresetDeleteLaunchArg::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null throws IllegalArgumentException, the same exception
        // type as a missing key.
        val launchArg = bundle.get("launch_arg") as SearchConditionPresetDeleteLaunchArg?
            ?: throw IllegalArgumentException("Argument \"launch_arg\" is marked as non-null but was passed a null value.")
        return SearchConditionPresetDeleteDialogArgs(launchArg)
      } else {
        throw IllegalArgumentException("Required argument \"launch_arg\" is missing and does not have an android:defaultValue")
      }
    }

    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SearchConditionPresetDeleteDialogArgs {
      // Applies the same rules as fromBundle, but needs no class loader because the handle already
      // holds the object.
      if (savedStateHandle.contains("launch_arg")) {
        if (!Parcelable::class.java.isAssignableFrom(SearchConditionPresetDeleteLaunchArg::class.java)
            && !Serializable::class.java.isAssignableFrom(SearchConditionPresetDeleteLaunchArg::class.java)) {
          throw UnsupportedOperationException(SearchConditionPresetDeleteLaunchArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        val launchArg = savedStateHandle.get<SearchConditionPresetDeleteLaunchArg>("launch_arg")
            ?: throw IllegalArgumentException("Argument \"launch_arg\" is marked as non-null but was passed a null value")
        return SearchConditionPresetDeleteDialogArgs(launchArg)
      } else {
        throw IllegalArgumentException("Required argument \"launch_arg\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
