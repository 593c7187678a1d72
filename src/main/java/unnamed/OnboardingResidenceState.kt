/*
 * Holds one residence choice: a state id and its name, plus a private country id.
 */
package unnamed

data class OnboardingResidenceState(
    private val countryId: Long, // 国
    val stateId: Long, // 州
    val name: String,
)
