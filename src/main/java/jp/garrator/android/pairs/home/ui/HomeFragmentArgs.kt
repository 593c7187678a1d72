/*
 * Carries the optional navigation Action for the home fragment and converts it to and from a
 * Bundle under the key "action". toBundle chooses Parcelable or Serializable storage based on
 * Action's class. fromBundle reads the key back and yields null when it is absent.
 */
package jp.garrator.android.pairs.home.ui

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.navigation.Action
import unnamed.NavArgs

data class HomeFragmentArgs(
    val action: Action? = null
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        when {
            // When Action implements neither interface, no branch matches and the bundle is
            // returned empty.
            Parcelable::class.java.isAssignableFrom(Action::class.java) -> result.putParcelable(
                "action",
                action as Parcelable?
            )
            Serializable::class.java.isAssignableFrom(Action::class.java) -> result.putSerializable(
                "action",
                action as Serializable?
            )
        }
        return result
    }


    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs {
            // Setting the class loader first lets the bundle resolve Action's class when it
            // unpacks the stored value.
            bundle.classLoader = HomeFragmentArgs::class.java.classLoader
            val action = if (bundle.containsKey("action")) {
                when {
                    Parcelable::class.java.isAssignableFrom(Action::class.java) || Serializable::class.java.isAssignableFrom(
                        Action::class.java
                    ) -> bundle.get("action") as Action?
                    else -> throw UnsupportedOperationException("${Action::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            return HomeFragmentArgs(action)
        }
    }
}
