/*
 * Request body that sends the identity-proof record time as a Long.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IdentificationLivenessStartRequest(
    @SerialName("identity_proof_record_time") val recordTime: Long,
)
