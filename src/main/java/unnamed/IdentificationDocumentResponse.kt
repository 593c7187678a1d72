/*
 * Maps a JSON payload with snake_case keys onto typed fields and converts it into an
 * AgeVerificationRecord.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IdentificationDocumentResponse(
    @SerialName(value = "age_proof_record_time")
    val recordTime: Long,
    @SerialName(value = "birthday")
    val birthday: String,
    @SerialName(value = "submit_ready")
    val submitReady: Boolean
) {
    /**
     * Copies the three fields unchanged, by position, so birthday stays the raw string from the
     * payload.
     */
    fun toRequest(): AgeVerificationRecord {
        return AgeVerificationRecord(
            recordTime,
            birthday,
            submitReady
        )
    }
}
