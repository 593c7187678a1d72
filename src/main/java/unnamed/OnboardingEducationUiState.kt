/*
 * Selection state for the education onboarding step, passing its own icon and title to the base
 * class.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

data class OnboardingEducationUiState(
    override val selections: Pz2<OnboardingSelectionListItemUiState>,
    override val selected: Pz2<Long>?,
) : OnboardingSelectionUiState(
    IconResources.education,
    TextResource.factory.of(StringResources.onboardingEducationTitle),
) {

    /**
     * copy keeps the selections and swaps only selected, which may be null.
     */
    override fun withSelected(selected: Pz2<Long>?): OnboardingEducationUiState {
        return copy(
            selected = selected,
        )
    }
}
