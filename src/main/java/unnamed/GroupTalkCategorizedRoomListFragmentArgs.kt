/*
 * Carries one required, non-null `type` argument in and out of an Android Bundle under the key
 * "type". toBundle stores the value as Parcelable or Serializable, depending on which interface
 * Type implements. fromBundle reads the same key back and throws IllegalArgumentException when the
 * key is absent or holds null. The key string must match in both methods for a round trip to work.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom.Type

data class GroupTalkCategorizedRoomListFragmentArgs(
    val type: Type,
) : f92 {
    @Suppress("CyclomaticComplexMethod", "LongMethod", "DuplicatedCode")
    @SuppressWarnings("kotlin:S3776")
    fun toBundle(): Bundle {
        val result = Bundle()
        when {
            // Parcelable is checked first, so a Type implementing both interfaces is stored as
            // Parcelable. An enum Type reaches the Serializable branch because Java enums are
            // Serializable.
            Parcelable::class.java.isAssignableFrom(Type::class.java) -> result.putParcelable("type", this.type as Parcelable)
            Serializable::class.java.isAssignableFrom(Type::class.java) -> result.putSerializable("type", this.type as Serializable)
            else -> throw UnsupportedOperationException(Type::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        @Suppress("unused", "CyclomaticComplexMethod", "DuplicatedCode", "LongMethod")
        @SuppressWarnings("kotlin:S3776", "kotlin:S1479")
        fun fromBundle(bundle: Bundle): GroupTalkCategorizedRoomListFragmentArgs {
            // The class loader is set before reading so that values of app classes can be
            // unmarshalled from the Bundle.
            bundle.classLoader = GroupTalkCategorizedRoomListFragmentArgs::class.java.classLoader
            val __type : Type?
            when {
                bundle.containsKey("type") -> {
                    __type = when {
                        Parcelable::class.java.isAssignableFrom(Type::class.java) ||
                                Serializable::class.java.isAssignableFrom(Type::class.java) -> {
                            // bundle.get returns the value whichever way it was stored. The
                            // nullable cast lets a stored null reach the explicit check below
                            // instead of failing here.
                            bundle.get("type") as Type?
                        }
                        else -> throw UnsupportedOperationException(
                            Type::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    // A Bundle can contain the key with a null value, so the key being present is
                    // not enough.
                    if (__type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                    }
                }

                else -> throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }

            return GroupTalkCategorizedRoomListFragmentArgs(__type)
        }
    }
}
