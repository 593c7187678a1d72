/*
 * Holds one onboarding selection entry, a numeric id paired with its name.
 */
package unnamed

data class OnboardingSelectionListItemUiState(
    val id: Long,
    val name: String,
)
