/*
 * The body of age_proof/submit: the age proof record and the birthday (yyyy-MM-dd) that the user
 * confirmed on it.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AgeProofSubmitRequest(
    @SerialName("age_proof_record_time") val recordTime: Long,
    val birthday: String,
)

/** The same body under the name that IdentificationClient builds it by. */
typealias AgeProofRequest = AgeProofSubmitRequest
