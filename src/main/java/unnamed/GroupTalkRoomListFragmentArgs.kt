/*
 * Carries one required GroupTalkTransition argument and converts it to and from a Bundle under the
 * key "transition". toBundle stores it as Parcelable or Serializable depending on which interface
 * the type implements. fromBundle reads it back and throws instead of returning partial arguments.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.group_talk.value.GroupTalkTransition

data class GroupTalkRoomListFragmentArgs(
    val transition: GroupTalkTransition
) : NavArgs {
    @Suppress("CyclomaticComplexMethod", "DEPRECATION", "LongMethod")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not the instance, and Parcelable is tested first, so
        // a type implementing both interfaces is stored with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(GroupTalkTransition::class.java)) {
            result.putParcelable("transition", this.transition as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GroupTalkTransition::class.java)) {
            result.putSerializable("transition", this.transition as Serializable)
        } else {
            // This branch runs only when GroupTalkTransition implements neither interface.
            throw UnsupportedOperationException(GroupTalkTransition::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupTalkRoomListFragmentArgs {
            // The class loader is set before any read so that stored Parcelable values can be
            // rebuilt with this class's loader.
            bundle.classLoader = GroupTalkRoomListFragmentArgs::class.java.classLoader
            val __transition : GroupTalkTransition?
            if (bundle.containsKey("transition")) {
                if (Parcelable::class.java.isAssignableFrom(GroupTalkTransition::class.java) ||
                        Serializable::class.java.isAssignableFrom(GroupTalkTransition::class.java)) {
                    // Casting to the nullable type lets a stored null reach the explicit check
                    // below rather than failing here.
                    __transition = bundle.get("transition") as GroupTalkTransition?
                } else {
                    throw UnsupportedOperationException(GroupTalkTransition::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__transition == null) {
                    throw IllegalArgumentException("Argument \"transition\" is marked as non-null "
                            + "but was passed a null value.")
                }
            } else {
                // An absent key is reported separately from a present key holding null; both throw
                // IllegalArgumentException.
                throw IllegalArgumentException("Required argument \"transition\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return GroupTalkRoomListFragmentArgs(__transition)
        }
    }
}
