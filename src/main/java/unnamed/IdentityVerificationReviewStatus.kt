/*
 * Wraps a review status type as a value with data-class equality.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationReviewStatusType

data class IdentityVerificationReviewStatus(val status: IdentityVerificationReviewStatusType)
