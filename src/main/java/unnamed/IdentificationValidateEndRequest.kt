/*
 * Serializable request body carrying a session id and a record time, written under the snake_case
 * keys set by its SerialName annotations.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.selfieverification.data.model.IdentificationValidateEndRequest")
data class IdentificationValidateEndRequest(
    @SerialName("identity_proof_record_time")
    val recordTime: Long,
    @SerialName("session_id")
    val sessionId: String
)
