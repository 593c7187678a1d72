/*
 * Packs a gender restriction and a search condition into an Android Bundle and rebuilds them from
 * one, so both values can travel as arguments between screens. For each value, toBundle picks
 * putParcelable or putSerializable by checking the declared type at runtime. fromBundle reads the
 * values back under the same keys, "gender" and "condition", so the keys must match on both sides.
 * fromBundle needs both keys present with non-null values, or it throws.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.group_talk.presentation.create.GroupTalkRoomEntranceRestrictionSettingGender

data class EntranceRestrictionSettingArgs(
    val gender: GroupTalkRoomEntranceRestrictionSettingGender,
    val condition: SearchCondition
) : f92 {
    /**
     * The compiler thinks the casts below can never succeed, but each one runs only after
     * isAssignableFrom has shown that the declared type implements that interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is always stored
        // with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(GroupTalkRoomEntranceRestrictionSettingGender::class.java)) {
            val __value = this.gender as Parcelable
            result.putParcelable("gender", __value)
        } else if (Serializable::class.java.isAssignableFrom(GroupTalkRoomEntranceRestrictionSettingGender::class.java)) {
            val __value = this.gender as Serializable
            result.putSerializable("gender", __value)
        } else {
            // Throwing here means no Bundle is returned at all, rather than a Bundle that lacks
            // this key.
            throw UnsupportedOperationException(
                GroupTalkRoomEntranceRestrictionSettingGender::class.java.name + " must implement " +
                    "Parcelable or Serializable or must be an Enum."
            )
        }
        if (Parcelable::class.java.isAssignableFrom(SearchCondition::class.java)) {
            val __value = this.condition as Parcelable
            result.putParcelable("condition", __value)
        } else if (Serializable::class.java.isAssignableFrom(SearchCondition::class.java)) {
            val __value = this.condition as Serializable
            result.putSerializable("condition", __value)
        } else {
            throw UnsupportedOperationException(
                SearchCondition::class.java.name + " must implement Parcelable or Serializable or " +
                    "must be an Enum."
            )
        }
        return result
    }

    /**
     * Prints under this fixed label rather than the class name, so log output shows that label.
     */
    override fun toString(): String =
        "GroupTalkRoomEntranceRestrictionSettingDetailFragmentArgs(gender=$gender, condition=$condition)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EntranceRestrictionSettingArgs {
            // Parcelable values in a Bundle are unmarshalled lazily, and without this class
            // loader, reading app classes out of the bundle can fail.
            bundle.setClassLoader(EntranceRestrictionSettingArgs::class.java.classLoader)
            val __gender : GroupTalkRoomEntranceRestrictionSettingGender?
            if (bundle.containsKey("gender")) {
                if (Parcelable::class.java.isAssignableFrom(GroupTalkRoomEntranceRestrictionSettingGender::class.java) ||
                    Serializable::class.java.isAssignableFrom(GroupTalkRoomEntranceRestrictionSettingGender::class.java)) {
                    // bundle.get returns whatever was stored under the key, whether Parcelable or
                    // Serializable, so one cast covers both ways toBundle may have written it.
                    __gender = bundle.get("gender") as GroupTalkRoomEntranceRestrictionSettingGender?
                } else {
                    throw UnsupportedOperationException(
                        GroupTalkRoomEntranceRestrictionSettingGender::class.java.name + " must implement " +
                            "Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that exists but holds null is rejected apart from a missing key, with its
                // own message.
                if (__gender == null) {
                    throw IllegalArgumentException("Argument \"gender\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gender\" is missing and does not have an android:defaultValue")
            }
            val __condition : SearchCondition?
            if (bundle.containsKey("condition")) {
                if (Parcelable::class.java.isAssignableFrom(SearchCondition::class.java) ||
                    Serializable::class.java.isAssignableFrom(SearchCondition::class.java)) {
                    __condition = bundle.get("condition") as SearchCondition?
                } else {
                    throw UnsupportedOperationException(
                        SearchCondition::class.java.name + " must implement Parcelable or " +
                            "Serializable or must be an Enum."
                    )
                }
                if (__condition == null) {
                    throw IllegalArgumentException("Argument \"condition\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"condition\" is missing and does not have an android:defaultValue")
            }
            // Both locals are non-null here because every null path above has thrown.
            return EntranceRestrictionSettingArgs(__gender, __condition)
        }
    }
}
