/*
 * Serializable request body with a record time and a session id, written under the keys
 * identity_proof_record_time and session_id.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.selfieverification.data.model.IdentificationValidateMatchRequest")
data class IdentificationValidateMatchRequest(
    @SerialName("identity_proof_record_time")
    val recordTime: Long,
    @SerialName("session_id")
    val sessionId: String,
)
