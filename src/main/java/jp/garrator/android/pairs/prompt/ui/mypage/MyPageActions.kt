/*
 * Builds navigation directions for the my page: one to the delete-answer dialog carrying both ids,
 * and one action-only direction to the default destination. The dialog direction compares, hashes
 * and prints by its two ids.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import unnamed.DestinationIds

class MyPageActions {
    companion object {
        /**
         * Takes themeId first, while DialogTrigger.DeleteAnswerDialog declares answerId first;
         * both are Long, so swapped arguments still compile.
         */
        fun createDeleteAnswerDialog(themeId: Long, answerId: Long): NavDirections {
            return DeleteAnswerDialogAction(themeId, answerId)
        }

        fun createDefaultAction(): NavDirections {
            return ActionOnlyNavDirections(DestinationIds.DEFAULT)
        }
    }

    private class DeleteAnswerDialogAction(
        private val themeId: Long,
        private val answerId: Long,
    ) : NavDirections {
        private val destinationId = DestinationIds.DELETE_ANSWER_DIALOG

        override val actionId: Int
            get() = destinationId

        /**
         * Builds a new Bundle on every read, so a change to one returned Bundle never reaches the
         * next read.
         */
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putLong("prompt_my_page_prompt_theme_id", themeId)
                bundle.putLong("prompt_my_page_prompt_answer_id", answerId)
                return bundle
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeleteAnswerDialogAction) return false

            if (themeId != other.themeId) return false
            if (answerId != other.answerId) return false

            return true
        }

        /**
         * For example, themeId 2 and answerId 5 give 31 * 2 + 5 = 67, since a small non-negative
         * Long hashes to its own value.
         */
        override fun hashCode(): Int {
            var result = themeId.hashCode()
            result = 31 * result + answerId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionMyPageToDeleteAnswerDialog(promptMyPagePromptThemeId=$themeId, promptMyPagePromptAnswerId=$answerId)"
        }
    }
}
