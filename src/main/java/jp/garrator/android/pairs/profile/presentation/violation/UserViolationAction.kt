/*
 * Defines the reducer actions for the violation screen, each producing a new app-wide AppState
 * from the current one.
 */
package jp.garrator.android.pairs.profile.presentation.violation

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.AppState
import unnamed.LocalTransformer

sealed class UserViolationAction : LocalTransformer<AppState, AppState> {
    data class PutPartner(private val partner: Partner) : UserViolationAction() {
        /**
         * The partner is private, so it is used only by transform, which returns the app state
         * from withPartner.
         */
        override fun transform(state: AppState): AppState = state.withPartner(partner)
    }
}
