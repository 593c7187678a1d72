/*
 * Immutable display data for one selectable community in onboarding.
 */
package unnamed

data class OnboardingCommunitySelectionItemUiState(
    val id: Long,
    val title: String,
    val imageUrl: String,
    val categoryId: Long,
    val isCampaign: Boolean,
)
