/*
 * The answer of identification/validate/match: whether the selfie matches the document's face.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class IdentificationValidateMatchResponse(
    val match: Boolean,
)
