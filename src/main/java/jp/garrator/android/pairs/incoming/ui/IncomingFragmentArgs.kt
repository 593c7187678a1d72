/*
 * Builds navigation arguments from a Bundle, reading an optional Action stored under the "action"
 * key and defaulting to null when the key is absent.
 */
package jp.garrator.android.pairs.incoming.ui

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.navigation.Action
import unnamed.NavArgs

data class IncomingFragmentArgs(
    val action: Action? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IncomingFragmentArgs {
            // Setting the class loader first lets the bundle unmarshal a Parcelable Action class
            // from this module.
            bundle.classLoader = IncomingFragmentArgs::class.java.classLoader
            return IncomingFragmentArgs(
                action = if (bundle.containsKey("action")) {
                    // The stored value is cast to Action only when that type is Parcelable or
                    // Serializable; otherwise reading it throws.
                    if (Parcelable::class.java.isAssignableFrom(Action::class.java) || Serializable::class.java.isAssignableFrom(
                            Action::class.java
                        )
                    ) {
                        bundle.get("action") as Action?
                    } else {
                        throw UnsupportedOperationException(Action::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    null
                }
            )
        }
    }
}
