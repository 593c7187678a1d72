/*
 * Holds the annual-income onboarding step's options and current selection; withSelected returns a
 * copy with the new selection and leaves this instance unchanged.
 */
package unnamed

import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.resource.TextResource
import kotlinx.collections.immutable.ImmutableList

data class OnboardingAnnualIncomeUiState(
    override val selections: ImmutableList<OnboardingSelectionListItemUiState>,
    override val selected: ImmutableList<Long>?,
) : SelectionListUiState {
    override val title: TextResource get() = TextResource.ofResourceId(R.string.onboarding_label_annual_income)

    override fun withSelected(selected: ImmutableList<Long>?): OnboardingAnnualIncomeUiState = copy(selected = selected)
}
