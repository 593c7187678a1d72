/*
 * Builds the screen's navigation arguments from either a Bundle or a SavedStateHandle, both
 * reading one optional entry under the "condition" key. A missing key yields a null condition,
 * which the view model replaces with an empty one.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.setting

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkSearchCondition

data class GroupTalkSearchSettingFragmentArgs(
    val condition: GroupTalkSearchCondition? = null,
): NavArgs {

    companion object Companion {

        @JvmStatic
        fun fromBundle(
            bundle: Bundle,
        ): GroupTalkSearchSettingFragmentArgs {

            // Sets the class loader before reading, so a parcelled GroupTalkSearchCondition can be
            // rebuilt with this app's classes.
            bundle.classLoader = GroupTalkSearchSettingFragmentArgs::class.java.classLoader
            return GroupTalkSearchSettingFragmentArgs(
                condition = if (bundle.containsKey("condition")) {
                    // The check is on the class, not the stored value, so it gives the same answer
                    // every call; the throw runs only if GroupTalkSearchCondition is neither
                    // Parcelable nor Serializable.
                    if (Parcelable::class.java.isAssignableFrom(GroupTalkSearchCondition::class.java) ||
                        Serializable::class.java.isAssignableFrom(GroupTalkSearchCondition::class.java)) {
                        // A key holding null yields a null condition; a stored value of another
                        // type fails this cast with ClassCastException.
                        bundle.get("condition") as GroupTalkSearchCondition?
                    } else {
                        throw UnsupportedOperationException(GroupTalkSearchCondition::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum." )
                    }
                } else {
                    null
                },
            )
        }

        fun fromSavedStateHandle(
            savedStateHandle: SavedStateHandle,
        ): GroupTalkSearchSettingFragmentArgs {

            // Used by the view model; follows the same rules as fromBundle, using
            // SavedStateHandle.contains in place of Bundle.containsKey.
            return GroupTalkSearchSettingFragmentArgs(
                condition = if (savedStateHandle.contains("condition")) {
                    if (Parcelable::class.java.isAssignableFrom(GroupTalkSearchCondition::class.java) ||
                        Serializable::class.java.isAssignableFrom(GroupTalkSearchCondition::class.java)) {
                        savedStateHandle.get<GroupTalkSearchCondition>("condition")
                    } else {
                        throw UnsupportedOperationException(GroupTalkSearchCondition::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum." )
                    }
                } else {
                    null
                },
            )
        }
    }
}
