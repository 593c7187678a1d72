/*
 * Onboarding state for the religion step: the list of choices plus a nullable selected id.
 */
package unnamed

data class OnboardingReligionUiState(
    val selections: ImmutableList<OnboardingSelectionListItemUiState>,
    val selected: Long?
) : OnboardingItem {

    /**
     * Declared in the body rather than the constructor, so it is created once per instance and is
     * left out of equals, hashCode and copy.
     */
    override val defaultSelection: NicknameFieldState = NicknameFieldState(
        UnsignedResources.onboardingReligion
    )
}
