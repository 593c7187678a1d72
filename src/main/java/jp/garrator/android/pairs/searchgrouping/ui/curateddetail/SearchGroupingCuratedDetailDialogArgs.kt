/*
 * Wraps the single navigation argument stored under the key "arg" and moves it in and out of a
 * Bundle or a SavedStateHandle. toBundle writes the argument, and fromBundle and
 * fromSavedStateHandle read it back under the same key. Both readers reject a missing key, a null
 * value, or an argument class that is neither Parcelable nor Serializable. The type checks look at
 * the class, not the value, so the same branch is taken on every call.
 */
package jp.garrator.android.pairs.searchgrouping.ui.curateddetail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

internal data class SearchGroupingCuratedDetailDialogArgs(
  public final val arg: SearchGroupingCuratedDetailDialogArg,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a class that is both Parcelable and Serializable is always
    // stored with putParcelable.
    if (Parcelable::class.java.isAssignableFrom(SearchGroupingCuratedDetailDialogArg::class.java)) {
      result.putParcelable("arg", arg as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SearchGroupingCuratedDetailDialogArg::class.java)) {
      result.putSerializable("arg", arg as Serializable)
    } else {
      // This branch is reached only when the argument class is neither Parcelable nor
      // Serializable. In that case no Bundle is returned.
      throw UnsupportedOperationException(SearchGroupingCuratedDetailDialogArg::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SearchGroupingCuratedDetailDialogArgs {
      val __arg : SearchGroupingCuratedDetailDialogArg?
      bundle.setClassLoader(SearchGroupingCuratedDetailDialogArgs::class.java.getClassLoader())
      if (bundle.containsKey("arg")) {
        if (Parcelable::class.java.isAssignableFrom(SearchGroupingCuratedDetailDialogArg::class.java) || Serializable::class.java.isAssignableFrom(SearchGroupingCuratedDetailDialogArg::class.java)) {
          // A value of another type under "arg" fails here with a ClassCastException, not with the
          // IllegalArgumentException below.
          __arg = bundle.get("arg") as SearchGroupingCuratedDetailDialogArg?
          if (__arg == null) {
            throw IllegalArgumentException("Argument \"arg\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(SearchGroupingCuratedDetailDialogArg::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key and a key holding null both throw IllegalArgumentException, but with
        // different messages.
        throw IllegalArgumentException("Required argument \"arg\" is missing and does not have an android:defaultValue")
      }
      return SearchGroupingCuratedDetailDialogArgs(__arg)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchGroupingCuratedDetailDialogArgs {
      val __arg : SearchGroupingCuratedDetailDialogArg?
      if (savedStateHandle.contains("arg")) {
        if (Parcelable::class.java.isAssignableFrom(SearchGroupingCuratedDetailDialogArg::class.java) || Serializable::class.java.isAssignableFrom(SearchGroupingCuratedDetailDialogArg::class.java)) {
          // SavedStateHandle keeps values as objects, so no class loader step is needed before
          // reading.
          __arg = savedStateHandle.get<SearchGroupingCuratedDetailDialogArg?>("arg")
          if (__arg == null) {
            throw IllegalArgumentException("Argument \"arg\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(SearchGroupingCuratedDetailDialogArg::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"arg\" is missing and does not have an android:defaultValue")
      }
      // __arg is non-null here, because every other path above has thrown.
      return SearchGroupingCuratedDetailDialogArgs(__arg)
    }
  }
}
