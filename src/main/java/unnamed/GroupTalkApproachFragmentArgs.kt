/*
 * Carries the single roomId navigation argument between a Bundle and a typed object, in both
 * directions. toBundle stores the ID under the key "roomId" as a Parcelable or, failing that, as a
 * Serializable. fromBundle reads that same key back and casts it to GroupTalkRoom.ID, so both
 * methods must use one key for a round trip to work.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

data class GroupTalkApproachFragmentArgs(
    val roomId: GroupTalkRoom.ID
) : NavArgs {
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        // The check is on the class, not the value, so every call takes the same branch, and
        // Parcelable wins if the ID type implements both.
        if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
            __outBundle.putParcelable("roomId", this.roomId as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
            __outBundle.putSerializable("roomId", this.roomId as Serializable?)
        } else {
            throw UnsupportedOperationException(GroupTalkRoom.ID::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __outBundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupTalkApproachFragmentArgs {
            // This is set before reading so that the stored ID object can be rebuilt with this
            // app's classes.
            bundle.setClassLoader(GroupTalkApproachFragmentArgs::class.java.getClassLoader())
            if (bundle.containsKey("roomId")) {
                if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java) ||
                    Serializable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
                    // A key that is present but holds null fails below, with a message that
                    // differs from the one for an absent key.
                    val roomId = bundle.get("roomId") as GroupTalkRoom.ID?
                    if (roomId == null) {
                        throw IllegalArgumentException(
                            "Argument \"roomId\" is marked as non-null but was passed a null value.")
                    }
                    return GroupTalkApproachFragmentArgs(roomId)
                } else {
                    throw UnsupportedOperationException(GroupTalkRoom.ID::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
