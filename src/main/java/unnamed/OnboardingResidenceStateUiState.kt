/*
 * Pairs a residence state's numeric id with its name.
 */
package unnamed

data class OnboardingResidenceStateUiState(
    val stateId: Long,
    val name: String
)
