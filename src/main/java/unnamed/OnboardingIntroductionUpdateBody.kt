/*
 * Request body that serializes the introduction text under the key "introduction".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OnboardingIntroductionUpdateBody(@SerialName("introduction") val introduction: String)
