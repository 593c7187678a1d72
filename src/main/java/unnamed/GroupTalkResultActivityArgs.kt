/*
 * Packs the room ID and result into a Bundle and rebuilds them from one, for screen navigation.
 * toBundle picks putParcelable or putSerializable by checking at runtime which interface each
 * declared type implements. fromBundle reads the same keys "roomId" and "result" back, so both
 * methods must keep those keys in step. A type that implements neither interface makes both
 * directions throw UnsupportedOperationException.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkResult

data class GroupTalkResultActivityArgs(
    val roomId: GroupTalkRoom.ID,
    val result: GroupTalkResult
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val __result = Bundle()
        // The check is on the declared class, not the instance, so every call takes the same
        // branch. Parcelable is tried first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
            __result.putParcelable("roomId", this.roomId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
            __result.putSerializable("roomId", this.roomId as Serializable)
        } else {
            throw UnsupportedOperationException(GroupTalkRoom.ID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(GroupTalkResult::class.java)) {
            __result.putParcelable("result", this.result as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GroupTalkResult::class.java)) {
            __result.putSerializable("result", this.result as Serializable)
        } else {
            throw UnsupportedOperationException(GroupTalkResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }


    companion object {

        @JvmStatic
        fun fromBundle(__bundle: Bundle): GroupTalkResultActivityArgs {
            // Setting this class's loader before reading lets the Bundle unmarshal the app's own
            // Parcelable types.
            __bundle.setClassLoader(GroupTalkResultActivityArgs::class.java.classLoader)
            val __roomId : GroupTalkRoom.ID?
            if (__bundle.containsKey("roomId")) {
                if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java) ||
                        Serializable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
                    // The untyped get returns whichever form was stored, so this reads values put
                    // either way; a stored value of another type fails the cast with
                    // ClassCastException.
                    __roomId = __bundle.get("roomId") as GroupTalkRoom.ID?
                } else {
                    throw UnsupportedOperationException(GroupTalkRoom.ID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Both arguments are required: a missing key and a key mapped to null each throw
                // IllegalArgumentException, so an instance is only built when both values are
                // present.
                if (__roomId == null) {
                    throw IllegalArgumentException("Argument \"roomId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
            }
            val __result : GroupTalkResult?
            if (__bundle.containsKey("result")) {
                if (Parcelable::class.java.isAssignableFrom(GroupTalkResult::class.java) ||
                        Serializable::class.java.isAssignableFrom(GroupTalkResult::class.java)) {
                    __result = __bundle.get("result") as GroupTalkResult?
                } else {
                    throw UnsupportedOperationException(GroupTalkResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__result == null) {
                    throw IllegalArgumentException("Argument \"result\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"result\" is missing and does not have an android:defaultValue")
            }
            return GroupTalkResultActivityArgs(__roomId, __result)
        }
    }
}
