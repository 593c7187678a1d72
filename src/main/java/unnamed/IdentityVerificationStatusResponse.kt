/*
 * The body of identity_verification/status: the review status under review_status as its string
 * (Created, OK, Reviewing, Failed, Yet), read as an IdentityVerificationReviewStatus.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationReviewStatusType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IdentityVerificationStatusResponse(
    @SerialName("review_status") val status: String,
) {
    val reviewStatus: IdentityVerificationReviewStatus
        get() = IdentityVerificationReviewStatus(IdentityVerificationReviewStatusType.fromStatus(status))
}
