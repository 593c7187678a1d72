/*
 * Holds navigation arguments for a single GroupTalkTransition, stored in a Bundle under the key
 * "transition". toBundle and fromBundle share that key and the Parcelable-or-Serializable check.
 * Both throw UnsupportedOperationException if GroupTalkTransition implements neither.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.garrator.android.pairs.group_talk.value.GroupTalkTransition

data class GroupTalkTopActivityArgs(val transition: GroupTalkTransition) : NavArgs {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(GroupTalkTransition::class.java)) {
            bundle.putParcelable("transition", transition as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GroupTalkTransition::class.java)) {
            bundle.putSerializable("transition", transition as Serializable)
        } else {
            throw UnsupportedOperationException(
                GroupTalkTransition::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupTalkTopActivityArgs {
            // Setting the class loader lets the bundle unmarshal this module's classes when
            // reading the value.
            bundle.setClassLoader(GroupTalkTopActivityArgs::class.java.classLoader)
            // There is no default, so a missing key fails at once with IllegalArgumentException.
            if (!bundle.containsKey("transition")) {
                throw IllegalArgumentException(
                    "Required argument \"transition\" is missing and does not have an android:defaultValue"
                )
            }
            if (!Parcelable::class.java.isAssignableFrom(GroupTalkTransition::class.java) &&
                !Serializable::class.java.isAssignableFrom(GroupTalkTransition::class.java)
            ) {
                throw UnsupportedOperationException(
                    GroupTalkTransition::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The untyped get reads the value however it was stored. A key that is present but
            // holds null is rejected, and a value of another type throws ClassCastException.
            @Suppress("DEPRECATION")
            val transition = bundle.get("transition") as GroupTalkTransition?
                ?: throw IllegalArgumentException(
                    "Argument \"transition\" is marked as non-null but was passed a null value."
                )
            return GroupTalkTopActivityArgs(transition)
        }
    }
}
