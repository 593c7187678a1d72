/*
 * Tracks service availability: Initial carries no data, while Ideal and Loading both carry the
 * last known availability.
 */
package jp.garrator.android.pairs.setting.ui

import unnamed.ServiceAvailability
import unnamed.UiState

sealed class ServiceAvailabilityState : UiState {
    data object Initial : ServiceAvailabilityState()

    sealed class Available : ServiceAvailabilityState() {
        abstract val serviceAvailable: ServiceAvailability

        /**
         * These transitions copy the current availability, so it is kept while moving between
         * loaded and loading.
         */
        fun toIdeal(): ServiceAvailabilityState {
            return Ideal(serviceAvailable = serviceAvailable)
        }

        fun toLoading(): ServiceAvailabilityState {
            return Loading(serviceAvailable = serviceAvailable)
        }

        data class Ideal(
            override val serviceAvailable: ServiceAvailability,
        ) : Available()

        data class Loading(
            override val serviceAvailable: ServiceAvailability,
        ) : Available()
    }

    /**
     * Usable from any state, including Initial, to jump straight to Ideal with fresh availability.
     */
    fun toIdeal(serviceAvailable: ServiceAvailability): ServiceAvailabilityState {
        return ServiceAvailabilityState.Available.Ideal(
            serviceAvailable = serviceAvailable
        )
    }
}
