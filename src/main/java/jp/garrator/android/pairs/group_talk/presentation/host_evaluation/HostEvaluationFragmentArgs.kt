/*
 * Converts the host evaluation screen's two required navigation arguments, a room ID and a host
 * user ID, between a typed object and a Bundle or SavedStateHandle. toBundle writes each ID under
 * the keys "roomId" and "hostUserId". It checks at runtime whether the ID class is Parcelable or
 * Serializable and picks putParcelable or putSerializable to match. fromBundle and
 * fromSavedStateHandle read the same keys back and throw IllegalArgumentException when a key is
 * missing or its value is null. The key strings must stay identical across all three methods, or a
 * round trip fails.
 */
package jp.garrator.android.pairs.group_talk.presentation.host_evaluation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

class HostEvaluationFragmentArgs(
    val roomId: GroupTalkRoom.ID,
    val hostUserId: CoreUserType.ID
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so an ID type implementing both interfaces is stored as a
        // Parcelable. A type implementing neither cannot go into a Bundle, so it throws instead of
        // writing anything.
        if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
            result.putParcelable("roomId", this.roomId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
            result.putSerializable("roomId", this.roomId as Serializable)
        } else {
            throw UnsupportedOperationException(GroupTalkRoom.ID::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // The host ID is classified on its own, so the two IDs may end up stored in different
        // forms within the same Bundle.
        if (Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
            result.putParcelable("hostUserId", this.hostUserId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
            result.putSerializable("hostUserId", this.hostUserId as Serializable)
        } else {
            throw UnsupportedOperationException(
                CoreUserType.ID::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }


    /**
     * Equality uses both IDs, so two argument objects for the same room and host are
     * interchangeable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HostEvaluationFragmentArgs) return false
        if (roomId != other.roomId) return false
        if (hostUserId != other.hostUserId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        // This is the usual 31-multiplier mix. If roomId hashes to 1 and hostUserId to 2, the
        // result is 31*1+2 = 33, and swapping the two values gives 63, so field order matters.
        result = 31 * result + hostUserId.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupTalkHostEvaluationFragmentArgs(" +
                "roomId=" + roomId +
                ", hostUserId=" + hostUserId +
                ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HostEvaluationFragmentArgs {
            // The class loader is set before any read so that Parcelable IDs using this app's
            // classes can be unmarshalled from the Bundle.
            bundle.setClassLoader(HostEvaluationFragmentArgs::class.java.classLoader)
            val __roomId : GroupTalkRoom.ID?
            if (bundle.containsKey("roomId")) {
                // The value is read with an untyped get followed by a cast. A stored value of some
                // other type would surface as a ClassCastException here, not as one of the
                // argument errors below.
                if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java) || Serializable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
                    __roomId = bundle.get("roomId") as GroupTalkRoom.ID?
                } else {
                    throw UnsupportedOperationException(GroupTalkRoom.ID::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected with its own message, separate
                // from the missing-key case below.
                if (__roomId == null) {
                    throw IllegalArgumentException("Argument \"roomId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
            }
            val __hostUserId : CoreUserType.ID?
            if (bundle.containsKey("hostUserId")) {
                if (Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java) || Serializable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
                    __hostUserId = bundle.get("hostUserId") as CoreUserType.ID?
                } else { throw UnsupportedOperationException(
                        CoreUserType.ID::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__hostUserId == null) {
                    throw IllegalArgumentException("Argument \"hostUserId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"hostUserId\" is missing and does not have an android:defaultValue")
            }
            // Both locals are smart-cast to non-null here, because every null or missing path
            // above has already thrown.
            return HostEvaluationFragmentArgs(__roomId, __hostUserId)
        }
        /**
         * This applies the same presence, type and null checks as fromBundle, but reads from a
         * SavedStateHandle and sets no class loader. Its error messages differ slightly from
         * fromBundle's, since they lack the trailing period.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        HostEvaluationFragmentArgs {
            val __roomId : GroupTalkRoom.ID?
            if (savedStateHandle.contains("roomId")) {
                if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java) || Serializable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
                    __roomId = savedStateHandle.get<GroupTalkRoom.ID?>("roomId")
                } else {
                    throw UnsupportedOperationException(GroupTalkRoom.ID::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__roomId == null) {
                    throw IllegalArgumentException("Argument \"roomId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
            }
            val __hostUserId : CoreUserType.ID?
            if (savedStateHandle.contains("hostUserId")) {
                if (Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java) || Serializable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
                    __hostUserId = savedStateHandle.get<CoreUserType.ID?>("hostUserId")
                } else {
                    throw UnsupportedOperationException(
                        CoreUserType.ID::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__hostUserId == null) {
                    throw IllegalArgumentException("Argument \"hostUserId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"hostUserId\" is missing and does not have an android:defaultValue")
            }
            return HostEvaluationFragmentArgs(__roomId, __hostUserId)
        }
    }
}
