/*
 * Residence step state that is closable only when both a country and a state are selected.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList

/**
 * オンボーディング - "居住地"のUIステート
 */
data class OnboardingResidenceUiState(
    val residenceCountryUiState: ImmutableList<OnboardingResidenceCountry>,
    val selectedCountryId: Long? = null,
    val selectedStateId: Long? = null
) : OnboardingItem {
    override fun canProceed(): Boolean = hasSelection
    override val indicatorState: OnboardingItem.NicknameFieldState get() = OnboardingSections.basic

    /**
     * Computed once at construction, and copy() recomputes it because copy() builds a new
     * instance.
     */
    private val hasSelection: Boolean = selectedCountryId != null && selectedStateId != null
}

data class OnboardingResidenceCountry(
    val countryId: Long,
    val countryName: String,
    val states: ImmutableList<OnboardingResidenceStateUiState>,
)
