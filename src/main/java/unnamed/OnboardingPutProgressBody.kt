/*
 * Request body that records onboarding progress, serialized with the keys pass_type and
 * tutorial_id instead of the Kotlin property names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.onboarding.data.entity.OnboardingPutProgressBody")
public data class OnboardingPutProgressBody(
    @SerialName("pass_type") val passType: String,
    @SerialName("tutorial_id") val tutorialId: Int
)
