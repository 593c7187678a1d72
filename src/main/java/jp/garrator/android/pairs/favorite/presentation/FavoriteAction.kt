/*
 * Wraps three partner updates as LocalTransformer actions on the app state. Each transform passes
 * the AppState to applyTo, which makes one AppState call with the data the action carries.
 */
package jp.garrator.android.pairs.favorite.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.PartnerScreenType
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.AppState
import unnamed.LocalTransformer

sealed class FavoriteAction : LocalTransformer<AppState, AppState> {
    data class ToPutAllPartner(val partners: List<Partner>) : FavoriteAction() {
        override fun transform(state: AppState): AppState =
            applyTo(state)

        fun applyTo(state: AppState): AppState =
            state.withPartners(partners)
    }

    data class ToRefreshPartner(val partner: Partner) : FavoriteAction() {
        override fun transform(state: AppState): AppState =
            applyTo(state)

        fun applyTo(state: AppState): AppState =
            state.withPartner(partner)
    }

    /**
     * Unlike the other actions, partners here are plain strings, and the screen type is always
     * LikeFavoriteScreen.
     */
    data class ToPartnerScreen(val partners: List<String>) : FavoriteAction() {
        override fun transform(state: AppState): AppState =
            applyTo(state)

        fun applyTo(state: AppState): AppState =
            state.withPartnerScreen(
                PartnerScreenType.LikeFavoriteScreen,
                partners
            )
    }
}
