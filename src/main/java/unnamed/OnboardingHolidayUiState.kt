/*
 * Holiday step of the onboarding selection flow, with a fixed image and title. withSelected
 * replaces only the selection and keeps the offered items.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

data class OnboardingHolidayUiState(
    override val selections: Pz2<OnboardingSelectionListItemUiState>,
    override val selected: Pz2<Long>?
) : OnboardingSelectionUiState(
    imageFlow = IconResources.onboardingHolidayImage,
    titleFlow = TextResource.fromStringRes(StringIds.onboardingHolidayTitle)
) {
    override fun withSelected(selected: Pz2<Long>?): OnboardingHolidayUiState {
        return copy(
            selected = selected
        )
    }
}
