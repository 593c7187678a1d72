/*
 * Wraps the list of onboarding communities read from a serialized response.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingCommunityResponse(
    val instances: List<OnboardingCommunity>
)
