/*
 * Builds the setup screen's navigation directions. Close, back and submit carry only an action id.
 * The selector route also passes the question id in its arguments.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import unnamed.ActionIds

class RealMindSetupDirections {
    /**
     * A private data class, so two directions with the same question id compare equal.
     */
    private data class ActionFromSetupToSelector(val questionId: Long) : NavDirections {
        override val actionId: Int = ActionIds.ACTION_TO_SELECTOR

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read, holding the id under the key question_id.
                val result = Bundle()
                result.putLong("question_id", this.questionId)
                return result
            }
    }

    companion object {
        fun close(): NavDirections = ActionOnlyNavDirections(ActionIds.ACTION_CLOSE)

        fun back(): NavDirections = ActionOnlyNavDirections(ActionIds.ACTION_BACK)

        fun submit(): NavDirections = ActionOnlyNavDirections(ActionIds.ACTION_SUBMIT)

        fun toSelector(questionId: Long): NavDirections =
            ActionFromSetupToSelector(questionId = questionId)
    }
}
