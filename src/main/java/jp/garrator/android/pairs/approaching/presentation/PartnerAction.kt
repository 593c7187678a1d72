/*
 * Sealed actions for partner data, each producing a new AppState from the current one through
 * transform.
 */
package jp.garrator.android.pairs.approaching.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.PartnerScreenType
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.AppState
import unnamed.LocalTransformer

sealed class PartnerAction: LocalTransformer<AppState, AppState> {

    data class PutAllPartners(val partners: List<Partner>) : PartnerAction() {
        override fun transform(state: AppState): AppState = state.withPartners(partners)
    }

    data class RefreshPartner(val partner: Partner) : PartnerAction() {
        override fun transform(state: AppState): AppState = state.withPartner(partner)
    }

    data class ToPartnerScreen(
        val partners: List<String>
    ) : PartnerAction() {
        /**
         * The screen type is fixed to LikeFromMeScreen, so this action only ever opens that screen
         * with the given partner strings.
         */
        override fun transform(state: AppState): AppState {
            return state.withPartnerScreen(
                PartnerScreenType.LikeFromMeScreen,
                partners
            )
        }
    }

}
