/*
 * Onboarding state for the religion step: the list of choices plus a nullable selected id.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList

data class OnboardingReligionUiState(
    val selections: ImmutableList<OnboardingSelectionListItemUiState>,
    val selected: Long?
) : OnboardingItem {
    override val indicatorState: OnboardingItem.NicknameFieldState get() = OnboardingSections.profile

    override fun canProceed(): Boolean = selected != null
}
