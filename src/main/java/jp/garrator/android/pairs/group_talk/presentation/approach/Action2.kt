/*
 * Defines the reducer actions for the approach screen, grouped by the state each one transforms.
 * StateAction works on the local ApproachState, and PartnerAction works on the app-wide AppState.
 * Each action only carries its payload and hands it to a method on the target state, so the actual
 * transition rules live in ApproachState and AppState.
 */
package jp.garrator.android.pairs.group_talk.presentation.approach

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.AppState
import unnamed.LocalTransformer
import unnamed.ProfileMarker

sealed class Action2<ROOT : ProfileMarker> : LocalTransformer<ROOT, ApproachState> {
    override fun transform(local: ROOT): ROOT = reduce(local)

    abstract fun reduce(state: ROOT): ROOT

    sealed class StateAction : Action2<ApproachState>() {

        data class ToInitialized(
            val me: Me,
            val members: List<String>,
        ) : StateAction() {
            override fun reduce(state: ApproachState): ApproachState =
                state.initialize(me, members)
        }

        /**
         * Moves the state to Empty rather than Loading; the view model renders Empty as
         * UiState.Error.
         */
        object ResetToInitial : StateAction() {
            override fun reduce(state: ApproachState): ApproachState = state.empty()
        }
    }

    sealed class PartnerAction : Action2<AppState>() {
        data class UpdatePartners(
            val members: List<Partner.DetailPartner>,
        ) : PartnerAction() {

            /**
             * Replaces or merges partner data for a whole list in one reduction, unlike
             * UpdatePartner below.
             */
            override fun reduce(state: AppState): AppState = state.withPartners(members)
        }

        data class UpdatePartner(
            val partner: Partner.DetailPartner,
        ) : PartnerAction() {

            override fun reduce(state: AppState): AppState = state.withPartner(partner)
        }
    }
}
