/*
 * Carries the five navigation arguments of the shot-date check-in destination and rebuilds them
 * from either a Bundle or a SavedStateHandle. Both factories read the same keys in the same order
 * and throw IllegalArgumentException at the first one that is absent or null, so a call that
 * returns always yields fully populated args. Object types are read untyped and cast after a
 * Parcelable or Serializable check. Ints use the primitive getter in the Bundle path and boxed
 * reads in the handle path.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

/**
 * Equality and hashing cover all five fields; nothing here relates selectedMinAge to
 * selectedMaxAge or checks their range.
 */
public data class GraphShotDateCheckInArgs(
  public val boxId: ShotDateBoxId,
  public val selectedMinAge: Int,
  public val selectedMaxAge: Int,
  public val themeName: String,
  public val themeBackground: Uri
) : NavArgs {
  /**
   * JvmStatic with explicit JvmName lets Java callers use fromBundle and fromSavedStateHandle as
   * static methods on the class.
   */
  public companion object {
    @JvmStatic
    @JvmName("fromBundle")
    public fun fromBundle(bundle: Bundle): GraphShotDateCheckInArgs {
      // The class loader is set before any read so that parcelled custom types such as
      // ShotDateBoxId can be unmarshalled with this app's classes.
      bundle.setClassLoader(GraphShotDateCheckInArgs::class.java.classLoader)
      val __boxId : ShotDateBoxId?
      if (bundle.containsKey("box_id")) {
        // The check looks only at the declared class, so its outcome is the same on every call; if
        // it were false, every call would throw.
        if (Parcelable::class.java.isAssignableFrom(ShotDateBoxId::class.java) ||
            Serializable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
          // The cast means a value of another type stored under box_id throws ClassCastException,
          // not IllegalArgumentException.
          __boxId = bundle.get("box_id") as ShotDateBoxId?
        } else {
          throw UnsupportedOperationException(ShotDateBoxId::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null gets its own message, separate from a missing key.
        if (__boxId == null) {
          throw IllegalArgumentException("Argument \"box_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"box_id\" is missing and does not have an android:defaultValue")
      }
      val __selectedMinAge : Int
      if (bundle.containsKey("selected_min_age")) {
        // getInt returns 0 for a value that is not an int, so only the key's presence is checked
        // here, not its type.
        __selectedMinAge = bundle.getInt("selected_min_age")
      } else {
        throw IllegalArgumentException("Required argument \"selected_min_age\" is missing and does not have an android:defaultValue")
      }
      val __selectedMaxAge : Int
      if (bundle.containsKey("selected_max_age")) {
        __selectedMaxAge = bundle.getInt("selected_max_age")
      } else {
        throw IllegalArgumentException("Required argument \"selected_max_age\" is missing and does not have an android:defaultValue")
      }
      val __themeName : String?
      if (bundle.containsKey("theme_name")) {
        // getString gives null both for a stored null and for a non-string value, and both cases
        // reach the check below.
        __themeName = bundle.getString("theme_name")
        if (__themeName == null) {
          throw IllegalArgumentException("Argument \"theme_name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"theme_name\" is missing and does not have an android:defaultValue")
      }
      val __themeBackground : Uri?
      if (bundle.containsKey("theme_background")) {
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
            Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          // Uri is Parcelable, so the guard passes and this takes the same get-and-cast path as
          // box_id.
          __themeBackground = bundle.get("theme_background") as Uri?
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__themeBackground == null) {
          throw IllegalArgumentException("Argument \"theme_background\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"theme_background\" is missing and does not have an android:defaultValue")
      }
      // Every branch that lacks a value throws, so all locals are assigned here, and the null
      // checks smart-cast them to non-null.
      return GraphShotDateCheckInArgs(__boxId, __selectedMinAge, __selectedMaxAge, __themeName,
          __themeBackground)
    }

    @JvmStatic
    @JvmName("fromSavedStateHandle")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GraphShotDateCheckInArgs {
      val __boxId : ShotDateBoxId?
      if (savedStateHandle.contains("box_id")) {
        if (Parcelable::class.java.isAssignableFrom(ShotDateBoxId::class.java) ||
            Serializable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
          __boxId = savedStateHandle.get<ShotDateBoxId>("box_id")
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
      val __selectedMinAge : Int?
      if (savedStateHandle.contains("selected_min_age")) {
        __selectedMinAge = savedStateHandle.get<Int>("selected_min_age")
        // Ints are read boxed here, so a stored null is rejected instead of becoming 0 as it would
        // through getInt in the Bundle path.
        if (__selectedMinAge == null) {
          throw IllegalArgumentException("Argument \"selected_min_age\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selected_min_age\" is missing and does not have an android:defaultValue")
      }
      val __selectedMaxAge : Int?
      if (savedStateHandle.contains("selected_max_age")) {
        __selectedMaxAge = savedStateHandle.get<Int>("selected_max_age")
        if (__selectedMaxAge == null) {
          throw IllegalArgumentException("Argument \"selected_max_age\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selected_max_age\" is missing and does not have an android:defaultValue")
      }
      val __themeName : String?
      if (savedStateHandle.contains("theme_name")) {
        __themeName = savedStateHandle.get<String>("theme_name")
        if (__themeName == null) {
          throw IllegalArgumentException("Argument \"theme_name\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"theme_name\" is missing and does not have an android:defaultValue")
      }
      val __themeBackground : Uri?
      if (savedStateHandle.contains("theme_background")) {
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
            Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          __themeBackground = savedStateHandle.get<Uri>("theme_background")
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__themeBackground == null) {
          throw IllegalArgumentException("Argument \"theme_background\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"theme_background\" is missing and does not have an android:defaultValue")
      }
      // Builds the args the same way as fromBundle, so equal inputs from either source give equal
      // instances.
      return GraphShotDateCheckInArgs(__boxId, __selectedMinAge, __selectedMaxAge, __themeName,
          __themeBackground)
    }
  }
}
