/*
 * Converts a search condition and a room type between a typed object and either a Bundle or a
 * SavedStateHandle. toBundle writes both values under the keys "condition" and "type", and the two
 * factory methods read those same keys back, so all three must agree on key names. Each value is
 * stored as Parcelable if its class implements Parcelable, otherwise as Serializable, and any
 * other class throws UnsupportedOperationException. Both arguments are required: a missing key or
 * a stored null makes either reader throw IllegalArgumentException.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.result

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkSearchCondition
import unnamed.NavArgs

/**
 * Both properties are non-null, so every instance holds a complete pair that toBundle can always
 * write.
 */
data class GroupTalkSearchResultFragmentArgs(
    val condition: GroupTalkSearchCondition,
    val type: GroupTalkRoom.Type
) : NavArgs {
    /**
     * The casts below run only in the branch whose isAssignableFrom test has already confirmed
     * that the class implements that interface, so the warning suppressed here does not apply at
     * runtime.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a class implementing both interfaces is always stored
        // with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(GroupTalkSearchCondition::class.java)) {
            result.putParcelable("condition", this.condition as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GroupTalkSearchCondition::class.java)) {
            result.putSerializable("condition", this.condition as Serializable)
        } else {
            throw UnsupportedOperationException(GroupTalkSearchCondition::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // If GroupTalkRoom.Type is an enum that does not implement Parcelable, it takes the
        // Serializable branch, because every Java and Kotlin enum is Serializable.
        if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom.Type::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GroupTalkRoom.Type::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(GroupTalkRoom.Type::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupTalkSearchResultFragmentArgs {
            // Custom Parcelable values are unmarshalled with this class loader, so the app's
            // classes can be found when a bundle restored from a parcel is read.
            bundle.classLoader = GroupTalkSearchResultFragmentArgs::class.java.classLoader
            val __condition : GroupTalkSearchCondition?
            if (bundle.containsKey("condition")) {
                if (Parcelable::class.java.isAssignableFrom(GroupTalkSearchCondition::class.java) ||
                        Serializable::class.java.isAssignableFrom(GroupTalkSearchCondition::class.java)) {
                    // bundle.get returns the stored object untyped, and the nullable cast lets a
                    // stored null reach the null check below instead of failing here.
                    __condition = bundle.get("condition") as GroupTalkSearchCondition?
                } else {
                    throw UnsupportedOperationException(GroupTalkSearchCondition::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // containsKey can be true while the value is null, so a present-but-null value
                // gets its own message, distinct from the missing-key case below.
                if (__condition == null) {
                    throw IllegalArgumentException("Argument \"condition\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"condition\" is missing and does not have an android:defaultValue")
            }
            // The type argument follows the same steps as condition: check the key, check the
            // class, read, then reject null.
            val __type : GroupTalkRoom.Type?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom.Type::class.java) ||
                        Serializable::class.java.isAssignableFrom(GroupTalkRoom.Type::class.java)) {
                    __type = bundle.get("type") as GroupTalkRoom.Type?
                } else {
                    throw UnsupportedOperationException(GroupTalkRoom.Type::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            // Both locals are smart-cast to non-null here, because every path that leaves them
            // null has already thrown.
            return GroupTalkSearchResultFragmentArgs(__condition, __type)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                GroupTalkSearchResultFragmentArgs {
            // Follows the same rules as fromBundle, but uses contains and a typed get on the
            // handle, and does not set a class loader.
            val __condition : GroupTalkSearchCondition?
            if (savedStateHandle.contains("condition")) {
                if (Parcelable::class.java.isAssignableFrom(GroupTalkSearchCondition::class.java) ||
                        Serializable::class.java.isAssignableFrom(GroupTalkSearchCondition::class.java)) {
                    __condition = savedStateHandle.get<GroupTalkSearchCondition>("condition")
                } else {
                    throw UnsupportedOperationException(GroupTalkSearchCondition::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // For example, a handle holding "condition" mapped to null passes contains but
                // fails here.
                if (__condition == null) {
                    throw IllegalArgumentException("Argument \"condition\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"condition\" is missing and does not have an android:defaultValue")
            }
            val __type : GroupTalkRoom.Type?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom.Type::class.java) ||
                        Serializable::class.java.isAssignableFrom(GroupTalkRoom.Type::class.java)) {
                    __type = savedStateHandle.get<GroupTalkRoom.Type>("type")
                } else {
                    throw UnsupportedOperationException(GroupTalkRoom.Type::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            // Reached only when both keys were present and non-null, matching what toBundle
            // writes.
            return GroupTalkSearchResultFragmentArgs(__condition, __type)
        }
    }
}
