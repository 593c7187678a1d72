/*
 * Where the user stands in identity verification (me/identification_flow_status): the flow's step,
 * whether a selfie is ready, the identity proof record's time, and the age and identity proof
 * statuses.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.value.IdentityProofRecordTime
import jp.garrator.android.pairs.selfieverification.value.IdentityProofStatus

data class IdentificationFlowStatus(
    val step: Int,
    val selfieReady: Boolean,
    val recordTime: IdentityProofRecordTime,
    val ageProofStatus: AgeProofStatus,
    val identityProofStatus: IdentityProofStatus,
) {
    /** Under review: the age proof or the identity proof is being verified. */
    val isReviewing: Boolean
        get() = ageProofStatus == AgeProofStatus.Verifying || identityProofStatus == IdentityProofStatus.Verifying
}
