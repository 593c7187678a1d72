/*
 * Packs a group-talk search condition into navigation arguments for the search result screen.
 * Callers use the Factory's createAction, which hides the private ToSearchResultAction. That
 * object exposes a fixed action code and, when toBundle is called, stores the condition in a
 * Bundle under the key "condition".
 */
package jp.garrator.android.pairs.group_talk.presentation.search.setting

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkSearchCondition
import unnamed.BundleArgs
import unnamed.CarouselStyles

class GroupTalkSearchSettingActions {
    companion object Factory {
        fun createAction(condition: GroupTalkSearchCondition): BundleArgs {
            return ToSearchResultAction(condition)
        }
    }

    private class ToSearchResultAction(
        private val condition: GroupTalkSearchCondition,
    ) : BundleArgs {
        override val code: Int = CarouselStyles.action_group_talk_search_setting_to_search_result

        override fun toBundle(): Bundle {
            return Bundle().apply {
                when {
                    // The branch depends on the declared class, not the instance, so every call
                    // takes the same branch. Parcelable is checked first, so a type implementing
                    // both interfaces is stored as Parcelable.
                    Parcelable::class.java.isAssignableFrom(GroupTalkSearchCondition::class.java) -> {
                        putParcelable("condition", condition as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(GroupTalkSearchCondition::class.java) -> {
                        this.putSerializable("condition", condition as Serializable)
                    }
                    else -> throw UnsupportedOperationException(
                        GroupTalkSearchCondition::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
        }

        /**
         * Equality rests only on the condition, which keeps it consistent with hashCode.
         */
        override fun equals(other: Any?): Boolean {
            when {
                this === other -> return true
                other !is ToSearchResultAction -> return false
                condition != other.condition -> return false
                else -> return true
            }
        }

        override fun hashCode(): Int {
            return condition.hashCode()
        }

        override fun toString(): String {
            return "ActionGroupTalkSearchSettingToSearchResult" +
                    "(condition=${condition})"
        }
    }
}
