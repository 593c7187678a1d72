/*
 * Request body whose recordTime and sessionId serialize under the JSON keys
 * identity_proof_record_time and session_id.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.selfieverification.data.model.IdentificationLivenessEndRequest")
data class IdentificationLivenessEndRequest(
    @SerialName("identity_proof_record_time")
    val recordTime: Long,

    @SerialName("session_id")
    val sessionId: String,
)
