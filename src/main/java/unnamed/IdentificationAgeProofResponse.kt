/*
 * Reads the identity proof record time from its snake_case field and wraps the raw Long in
 * IdentityProofRecordTime only when asked.
 */
package unnamed

import jp.garrator.android.pairs.core.main.value.IdentityProofRecordTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("jp.garrator.android.pairs.selfieverification.data.model.IdentificationAgeProofResponse")
@Serializable
data class IdentificationAgeProofResponse(
    @SerialName("identity_proof_record_time")
    private val recordTime: Long,
) {
    fun getRecordTime(): IdentityProofRecordTime = IdentityProofRecordTime(recordTime)
}
