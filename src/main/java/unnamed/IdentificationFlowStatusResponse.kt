/*
 * Maps the identification-flow status payload, keyed by snake_case field names, to the domain
 * IdentificationFlowStatus.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.value.IdentityProofRecordTime
import jp.garrator.android.pairs.selfieverification.value.IdentityProofStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName fixes this type's serial name no matter where the class lives.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.selfieverification.data.model.IdentificationFlowStatusResponse")
data class IdentificationFlowStatusResponse(
    @SerialName("step") val step: Int,
    @SerialName("selfie_ready") val selfieReady: Boolean,
    @SerialName("identity_proof_record_time")
    val recordTime: Long,
    @SerialName("age_proof_status")
    val ageProofStatus: Int,
    @SerialName("identity_proof_status")
    val identityProofStatus: Int,
) {
    /**
     * Keeps step and selfieReady unchanged, wraps the raw record time, and converts the two
     * integer status codes through their from functions.
     */
    fun toModel() = IdentificationFlowStatus(
        step = step,
        selfieReady = selfieReady,
        recordTime = IdentityProofRecordTime(recordTime),
        ageProofStatus = AgeProofStatus.fromId(ageProofStatus),
        identityProofStatus = IdentityProofStatus.fromId(identityProofStatus),
    )
}
