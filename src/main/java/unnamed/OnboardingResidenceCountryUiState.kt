/*
 * Immutable UI state that pairs a country's ID and name with its list of state entries.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList

data class OnboardingResidenceCountryUiState(
    val countryId: Long,
    val name: String,
    val states: ImmutableList<OnboardingResidenceStateUiState>
)
