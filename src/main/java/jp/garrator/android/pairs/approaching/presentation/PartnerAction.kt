/*
 * Sealed actions for partner data, each producing a new AppState from the current one through
 * applyTo.
 */
package jp.garrator.android.pairs.approaching.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.PartnerScreenType
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.AppState
import unnamed.LocalTransformer

sealed class PartnerAction: LocalTransformer<AppState> {

    data class ToPutAllPartner(val partners: List<Partner>) : PartnerAction() {
        override fun applyTo(state: AppState): AppState = state.withPartners(partners)
    }

    data class ToRefreshPartner(val partner: Partner) : PartnerAction() {
        override fun applyTo(state: AppState): AppState = state.withPartner(partner)
    }

    data class ToPartnerScreen(
        val partners: List<String>
    ) : PartnerAction() {
        /**
         * The screen type is fixed to LikeFromMeScreen, so this action only ever opens that screen
         * with the given partner strings.
         */
        override fun applyTo(state: AppState): AppState {
            return state.withPartnerScreen(
                PartnerScreenType.LikeFromMeScreen,
                partners
            )
        }
    }

}
