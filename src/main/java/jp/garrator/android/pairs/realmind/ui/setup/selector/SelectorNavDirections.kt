/*
 * Builds the navigation action from the selector to the reset screen, carrying the question id as
 * a long argument under "question_id".
 */
package jp.garrator.android.pairs.realmind.ui.setup.selector

import android.os.Bundle
import unnamed.ActionIds
import unnamed.NavDirections

class SelectorNavDirections {

    companion object {

        fun toResetAction(
            questionId: Long,
        ): NavDirections = ActionFromSelectorToReset(
            questionId = questionId,
        )
    }

    private data class ActionFromSelectorToReset(
        val questionId: Long,
    ) : NavDirections {

        override val actionId: Int = ActionIds.action_from_selector_to_reset

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("question_id", questionId)
            }
    }
}
