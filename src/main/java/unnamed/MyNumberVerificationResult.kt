/*
 * Serializable payload of two integer status codes; toModel maps each through toVerificationStatus
 * into a MyNumberVerification, age proof first, then identity proof.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.ic_chip_verification.data.model.MyNumberVerificationResult")
data class MyNumberVerificationResult(
    @SerialName("age_proof_status") private val ageProofStatus: Int,
    @SerialName("identity_proof_status") private val identityProofStatus: Int
) {
    fun toModel() = MyNumberVerification(ageProofStatus.toVerificationStatus(), identityProofStatus.toVerificationStatus())
}
