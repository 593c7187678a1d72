/*
 * Turns transition commands into new ServiceAvailabilityState values. Through transform, it also
 * acts as a generic UiState transformer: transform casts its input and delegates to
 * transitionState.
 */
package jp.garrator.android.pairs.setting.ui

import jp.garrator.android.pairs.setting.ui.ServiceAvailabilityState.Available
import unnamed.LocalTransformer
import unnamed.PartnerItem
import unnamed.UiState

sealed class ServiceStateTransition : LocalTransformer {
    fun transitionState(state: ServiceAvailabilityState): ServiceAvailabilityState {
        return when (this) {
            // ToError, ToIdeal and ToLoading change only an Available state and return any other
            // state unchanged. ToInitialized applies toIdeal to every state.
            ToError -> if (state is Available) state.toError() else state
            is ToIdeal -> if (state is Available) state.toIdeal(serviceAvailable) else state
            is ToInitialized -> state.toIdeal(serviceAvailable)
            ToLoading -> if (state is Available) state.toLoading() else state
        }
    }

    data class ToIdeal(val serviceAvailable: PartnerItem) : ServiceStateTransition()

    data object ToError : ServiceStateTransition()

    data class ToInitialized(val serviceAvailable: PartnerItem) : ServiceStateTransition()

    data object ToLoading : ServiceStateTransition()

    override fun transform(s: UiState): UiState {
        /**
         * The input must be a ServiceAvailabilityState; otherwise the cast throws
         * ClassCastException.
         */
        return transitionState(s as ServiceAvailabilityState)
    }
}
