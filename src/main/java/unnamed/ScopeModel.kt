/*
 * The freeze screen's state (FreezeViewModel's local store): Unverified holds only the freeze
 * status the screen was opened with; Verified adds the user's two verification steps once they are
 * loaded, the age proof (first step) and the identity verification review (second step).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationReviewStatusType
import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus

sealed class ScopeModel : ProfileMarker {
    abstract val freezeStatus: FreezeStatus

    data class Unverified(override val freezeStatus: FreezeStatus) : ScopeModel()

    data class Verified(
        val firstStepStatus: AgeProofStatus,
        val secondStepStatus: IdentityVerificationReviewStatusType,
        override val freezeStatus: FreezeStatus,
    ) : ScopeModel()
}
