/*
 * Packs the four launch arguments of the ongoing group-talk screen into a Bundle and rebuilds them
 * from one, using the same four string keys in both directions. toBundle writes each object
 * argument as Parcelable when its class implements Parcelable, otherwise as Serializable, and
 * throws if it is neither. fromBundle checks that every key is present and non-null before it
 * builds the arguments. A Bundle made by toBundle therefore passes those checks, so a key must be
 * renamed in both methods together.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkLaunchSource

data class GroupTalkOngoingActivityArgs(
    val roomId: GroupTalkRoom.ID,
    val source: GroupTalkLaunchSource,
    val isLocalAudioEnabled: Boolean,
    val isLocalVideoEnabled: Boolean
) : f92 {
    /**
     * Builds a new Bundle on every call; the two object fields go through the
     * Parcelable-or-Serializable choice, while the two flags are stored as plain booleans.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the declared class, not on the instance, so every call takes the same
        // branch.
        if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
            result.putParcelable("roomId", this.roomId as Parcelable)
        } else {
            // Reached only when the ID class is not Parcelable; a class that is neither makes
            // toBundle throw instead of returning a Bundle without this key.
            if (!Serializable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java))
                throw UnsupportedOperationException(GroupTalkRoom.ID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            result.putSerializable("roomId", this.roomId as Serializable)
        }

        if (Parcelable::class.java.isAssignableFrom(GroupTalkLaunchSource::class.java)) {
            result.putParcelable("source", this.source as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(GroupTalkLaunchSource::class.java))
                throw UnsupportedOperationException(GroupTalkLaunchSource::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            result.putSerializable("source", this.source as Serializable)
        }

        result.putBoolean("isLocalAudioEnabled", this.isLocalAudioEnabled)
        result.putBoolean("isLocalVideoEnabled", this.isLocalVideoEnabled)
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupTalkOngoingActivityArgs {
            // Sets the class loader before any read so that Parcelable values of this module's
            // classes can be unparceled.
            bundle.classLoader = GroupTalkOngoingActivityArgs::class.java.classLoader
            // containsKey is checked before reading, so a missing key and a key stored with a null
            // value produce different error messages.
            if (!bundle.containsKey("roomId")) {
                throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java) && !Serializable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
                throw UnsupportedOperationException(GroupTalkRoom.ID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // bundle.get returns whichever form toBundle stored; a null value fails here instead
            // of reaching the non-null constructor parameter.
            val roomId = bundle.get("roomId") as GroupTalkRoom.ID?
                ?: throw IllegalArgumentException("Argument \"roomId\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("source")) {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(GroupTalkLaunchSource::class.java) && !Serializable::class.java.isAssignableFrom(GroupTalkLaunchSource::class.java)) {
                throw UnsupportedOperationException(GroupTalkLaunchSource::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val source = bundle.get("source") as GroupTalkLaunchSource?
                ?: throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("isLocalAudioEnabled")) {
                throw IllegalArgumentException("Required argument \"isLocalAudioEnabled\" is missing and does not have an android:defaultValue")
            }
            // The containsKey check above is what makes this flag required, because getBoolean
            // alone returns false for a missing key.
            val isLocalAudioEnabled = bundle.getBoolean("isLocalAudioEnabled")

            if (!bundle.containsKey("isLocalVideoEnabled")) {
                throw IllegalArgumentException("Required argument \"isLocalVideoEnabled\" is missing and does not have an android:defaultValue")
            }
            val isLocalVideoEnabled = bundle.getBoolean("isLocalVideoEnabled")

            return GroupTalkOngoingActivityArgs(
                roomId,
                source,
                isLocalAudioEnabled,
                isLocalVideoEnabled
            )
        }
    }

}
