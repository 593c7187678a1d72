/*
 * Holiday step of the onboarding selection flow, with a fixed image and title. withSelected
 * replaces only the selection and keeps the offered items.
 */
package unnamed

import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.resource.TextResource
import kotlinx.collections.immutable.ImmutableList

data class OnboardingHolidayUiState(
    override val selections: ImmutableList<OnboardingSelectionListItemUiState>,
    override val selected: ImmutableList<Long>?,
) : SelectionListUiState {
    override val title: TextResource get() = TextResource.ofResourceId(R.string.onboarding_holiday_title)

    override fun withSelected(selected: ImmutableList<Long>?): OnboardingHolidayUiState = copy(selected = selected)
}
