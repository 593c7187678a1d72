/*
 * Holds the annual-income onboarding step's options and current selection; withSelected returns a
 * copy with the new selection and leaves this instance unchanged.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

internal data class OnboardingAnnualIncomeUiState(
    override val selections: Pz2<OnboardingSelectionListItemUiState>,
    override val selected: Pz2<Long>?,
) : OnboardingSelectListDataBundle<Pz2<Long>?>(
    id = OnboardingId.AnnualIncome,
    label = TextResource(R.string.onboarding_label_annual_income),
    badge = null,
) {
    override fun withSelected(selected: Pz2<Long>?): OnboardingAnnualIncomeUiState {
        return copy(selected = selected)
    }
}
