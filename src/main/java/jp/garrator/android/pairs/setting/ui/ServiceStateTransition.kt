/*
 * Turns transition commands into new ServiceAvailabilityState values; transform, which the store
 * applies, delegates to transitionState.
 */
package jp.garrator.android.pairs.setting.ui

import jp.garrator.android.pairs.setting.ui.ServiceAvailabilityState.Available
import unnamed.LocalTransformer
import unnamed.ServiceAvailability

sealed class ServiceStateTransition : LocalTransformer<ServiceAvailabilityState, ServiceAvailabilityState> {
    fun transitionState(state: ServiceAvailabilityState): ServiceAvailabilityState {
        return when (this) {
            // ToError, ToIdeal and ToLoading change only an Available state and return any other
            // state unchanged; ToError goes back to Ideal with the last known availability.
            // ToInitialized applies toIdeal to every state.
            ToError -> if (state is Available) state.toIdeal() else state
            is ToIdeal -> if (state is Available) state.toIdeal(serviceAvailable) else state
            is ToInitialized -> state.toIdeal(serviceAvailable)
            ToLoading -> if (state is Available) state.toLoading() else state
        }
    }

    data class ToIdeal(val serviceAvailable: ServiceAvailability) : ServiceStateTransition()

    data object ToError : ServiceStateTransition()

    data class ToInitialized(val serviceAvailable: ServiceAvailability) : ServiceStateTransition()

    data object ToLoading : ServiceStateTransition()

    override fun transform(local: ServiceAvailabilityState): ServiceAvailabilityState {
        return transitionState(local)
    }
}
