/*
 * UI state for one selectable onboarding item: its id and display name.
 */
package unnamed

data class OnboardingSelectionFlowItemUiState(
    val id: Long,
    val name: String
)
