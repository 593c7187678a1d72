/*
 * Actions that turn one state into the next. Refresh actions work on the whole AppState;
 * transition actions work on ProfileState alone, and the ROOT type argument picks which. ToIdeal
 * and ToSummary start a partner state from any state with the given id. The loading and
 * photo-request steps need an existing partner state, whose id they carry forward.
 */
package jp.garrator.android.pairs.profile.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.AppState
import unnamed.LocalTransformer
import unnamed.UiState

/**
 * ROOT is the state type that each subclass's transform takes and returns.
 */
sealed class ProfileAction<ROOT : UiState> : LocalTransformer<ROOT, AppState> {
    
    sealed class RefreshAction : ProfileAction<AppState>() {

        data class RefreshPartner(private val partner: Partner) : RefreshAction() {
            
            override fun transform(state: AppState): AppState = state.withPartner(partner)
        }
    }

    sealed class TransitionAction : ProfileAction<ProfileState>() {

        data class ToIdeal(private val partnerId: String) : TransitionAction() {
            
            override fun transform(state: ProfileState): ProfileState = state.toIdeal(partnerId)
        }

        data class ToSummary(private val partnerId: String) : TransitionAction() {

            override fun transform(state: ProfileState): ProfileState = state.toSummary(partnerId)
        }

        // Only a partner state can move on; any other state is kept.
        object ToLoading : TransitionAction() {

            override fun transform(state: ProfileState): ProfileState =
                if (state is ProfileState.PartnerState) state.toLoading() else state
        }

        /**
         * This uses the same guard as ToLoading. From Idle it returns the very same state, since
         * there is no partner id to carry.
         */
        object ToSentPhotoRequest : TransitionAction() {

            override fun transform(state: ProfileState): ProfileState =
                if (state is ProfileState.PartnerState) state.toSentPhotoRequest() else state
        }
    }
}
