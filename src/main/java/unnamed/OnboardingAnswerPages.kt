/*
 * Pages of onboarding that OnboardingViewModel rewrites but no page list of this build holds: a
 * page of written answers (updateText writes the typed text into its field being edited) and a
 * page of options in one group (updateSelection sets an option's check). Written from those two
 * functions.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList

sealed interface TextAnswerItem : OnboardingItem {
    data class Editing(val fields: ImmutableList<TextAnswerField>) : TextAnswerItem
}

sealed interface TextAnswerField {
    data class Editing(val text: String) : TextAnswerField {
        fun withText(text: String): Editing = copy(text = text)
    }

    data class Done(val text: String) : TextAnswerField
}

data class OptionGroup(val options: ImmutableList<Option>) {
    data class Option(val id: Long, val label: String, val isSelected: Boolean)
}

sealed interface OptionPageUiState : OnboardingItem {
    data class Content(val group: OptionGroup) : OptionPageUiState
}
