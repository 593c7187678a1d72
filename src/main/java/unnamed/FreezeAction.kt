/*
 * The freeze screen's transitions (FreezeActionCreator dispatches them): both move the screen to
 * Verified with the user's age proof status and identity verification review status; Initialized
 * keeps the freeze status the screen holds, Refreshed replaces it with the one just read.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus

sealed class FreezeAction : LocalTransformer<ScopeModel, ScopeModel> {
    data class Initialized(val me: Me, val reviewStatus: IdentityVerificationReviewStatus) : FreezeAction() {
        override fun transform(local: ScopeModel): ScopeModel =
            ScopeModel.Verified(me.ageProofStatus, reviewStatus.status, local.freezeStatus)
    }

    data class Refreshed(val status: FreezeStatus, val me: Me, val reviewStatus: IdentityVerificationReviewStatus) : FreezeAction() {
        override fun transform(local: ScopeModel): ScopeModel =
            ScopeModel.Verified(me.ageProofStatus, reviewStatus.status, status)
    }
}
