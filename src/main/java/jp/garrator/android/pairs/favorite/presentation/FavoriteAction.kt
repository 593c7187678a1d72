/*
 * Wraps three partner updates as LocalTransformer actions. Each transform casts the incoming
 * ProfileMarker to AppState and passes it to applyTo, which makes one AppState call with the data
 * the action carries.
 */
package jp.garrator.android.pairs.favorite.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.PartnerScreenType
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.AppState
import unnamed.LocalTransformer
import unnamed.ProfileMarker

sealed class FavoriteAction : LocalTransformer {
    data class ToPutAllPartner(val partners: List<Partner>) : FavoriteAction() {
        /**
         * The cast throws ClassCastException for any state that is not an AppState. Callers that
         * already hold an AppState can call applyTo directly and skip the cast.
         */
        override fun transform(state: ProfileMarker): ProfileMarker =
            applyTo(state as AppState)

        fun applyTo(state: AppState): AppState =
            state.withPartners(partners)
    }

    data class ToRefreshPartner(val partner: Partner) : FavoriteAction() {
        override fun transform(state: ProfileMarker): ProfileMarker =
            applyTo(state as AppState)

        fun applyTo(state: AppState): AppState =
            state.withPartner(partner)
    }

    /**
     * Unlike the other actions, partners here are plain strings, and the screen type is always
     * LikeFavoriteScreen.
     */
    data class ToPartnerScreen(val partners: List<String>) : FavoriteAction() {
        override fun transform(state: ProfileMarker): ProfileMarker =
            applyTo(state as AppState)

        fun applyTo(state: AppState): AppState =
            state.withPartnerScreen(
                PartnerScreenType.LikeFavoriteScreen,
                partners
            )
    }
}
