/*
 * Converts a required tab and an optional action to and from an Android Bundle under the keys
 * "tab" and "action". For each value, a runtime check on whether TopTab or Action implements
 * Parcelable or Serializable decides how it is stored, and UnsupportedOperationException is thrown
 * when neither applies. fromBundle mirrors toBundle by requiring both keys and a non-null tab, so
 * a bundle written by toBundle reads back into an equal instance.
 */
package jp.garrator.android.pairs.top.ui

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.navigation.Action
import jp.garrator.android.pairs.core.main.navigation.TopTab
import unnamed.NavArgs

public data class TopActivityArgs(
  public val tab: TopTab,
  public val action: Action?,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The check looks at the declared class, not the instance, so every call takes the same
    // branch, and Parcelable wins if a type implements both.
    if (Parcelable::class.java.isAssignableFrom(TopTab::class.java)) {
      result.putParcelable("tab", this.tab as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TopTab::class.java)) {
      result.putSerializable("tab", this.tab as Serializable)
    } else {
      throw UnsupportedOperationException(TopTab::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(Action::class.java)) {
      // A null action is still written, which keeps the "action" key present for the containsKey
      // check in fromBundle.
      result.putParcelable("action", this.action as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Action::class.java)) {
      result.putSerializable("action", this.action as Serializable?)
    } else {
      throw UnsupportedOperationException(Action::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TopActivityArgs {
      // The loader is set before any read so that Parcelable values of this app's classes can be
      // unmarshalled.
      bundle.setClassLoader(TopActivityArgs::class.java.classLoader)
      val _tab : TopTab?
      if (bundle.containsKey("tab")) {
        if (Parcelable::class.java.isAssignableFrom(TopTab::class.java) ||
            Serializable::class.java.isAssignableFrom(TopTab::class.java)) {
          _tab = bundle.get("tab") as TopTab?
        } else {
          throw UnsupportedOperationException(TopTab::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that exists but holds null is rejected for tab, unlike action.
        if (_tab == null) {
          throw IllegalArgumentException("Argument \"tab\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tab\" is missing and does not have an android:defaultValue")
      }
      val _action : Action?
      if (bundle.containsKey("action")) {
        if (Parcelable::class.java.isAssignableFrom(Action::class.java) ||
            Serializable::class.java.isAssignableFrom(Action::class.java)) {
          _action = bundle.get("action") as Action?
        } else {
          throw UnsupportedOperationException(Action::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // The action is nullable, yet its key is mandatory, so callers must store an explicit null
        // rather than leave the key out.
        throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
      }
      return TopActivityArgs(_tab, _action)
    }
  }
}
