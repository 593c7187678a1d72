/*
 * Defines the reducer actions for the violation screen, each producing a new UserViolationState
 * from the current one.
 */
package jp.garrator.android.pairs.profile.presentation.violation

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.Action
import unnamed.UserViolationState

sealed class UserViolationAction : Action<UserViolationState> {
    data class PutPartner(private val partner: Partner) : UserViolationAction() {
        /**
         * The partner is private, so it is used only by reduce, which returns the state from
         * withPartner.
         */
        override fun reduce(state: UserViolationState): UserViolationState = state.withPartner(partner)
    }
}
