/*
 * Partner actions turn a UiState into a new AppState. Each one casts its input and hands its
 * payload to one AppState with-method. Opening a screen always passes the BoostVisitor screen type
 * with the given ids, while the other two actions store the whole partner list or one partner.
 */
package jp.garrator.android.pairs.boost.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.PartnerScreenType
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.AppState
import unnamed.LocalTransformer
import unnamed.UiState

sealed class PartnerAction : LocalTransformer<UiState, UiState> {
    data class OpenPartnerScreen(private val partnerIds: List<String>) : PartnerAction() {
        /**
         * A UiState that is not an AppState makes this cast throw ClassCastException, and the same
         * cast guards the other two actions.
         */
        override fun transform(s: UiState) = apply(s as AppState)
        fun apply(state: AppState) = state.withPartnerScreen(PartnerScreenType.BoostVisitor, partnerIds)

        override fun toString(): String {
            return "ToPartnerScreen(partners=$partnerIds)"
        }
    }

    data class PutAllPartners(private val partners: List<Partner>) : PartnerAction() {
        override fun transform(s: UiState) = apply(s as AppState)
        fun apply(state: AppState) = state.withPartners(partners)

        override fun toString(): String {
            return "ToPutAllPartner(partners=$partners)"
        }
    }

    data class RefreshPartner(private val partner: Partner) : PartnerAction() {
        override fun transform(s: UiState) = apply(s as AppState)
        fun apply(state: AppState) = state.withPartner(partner)

        override fun toString(): String {
            return "ToRefreshPartner(partner=$partner)"
        }
    }
}
