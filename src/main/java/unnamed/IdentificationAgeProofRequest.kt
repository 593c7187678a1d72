/*
 * Serializable request carrying a birthday string and the age proof record time, which is written
 * under the JSON key age_proof_record_time.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.selfieverification.data.model.IdentificationAgeProofRequest")
data class IdentificationAgeProofRequest(
    @SerialName("age_proof_record_time") val recordTime: Long,
    val birthday: String,
)
