/*
 * Decides the first screen on launch by asking GatewayUseCase for a GatewayState and turning it
 * into a NavigationEvent on a shared flow that the screen collects. Construction logs an analytics
 * event once when the launch source carries a payload. Each onResume starts two independent
 * coroutines, one for the free-trial campaign and one for the gateway lookup, so neither waits for
 * the other. onResume only runs if the view model has been added as an observer to a lifecycle.
 */
package jp.garrator.android.pairs.gateway

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.campaign.domain.usecase.AcquireFreeTrailCampaignUseCase
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.UserConsent
import jp.garrator.android.pairs.gateway.domain.usecase.GatewayUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.Environment
import unnamed.EventController

/**
 *  A ViewModel for the Gateway screen. This is responsible for deciding which screen to show first on launch.
 *
 */
class GatewayViewModel(
    application: Application,
    private val gatewayUseUseCase: GatewayUseCase,
    private val analyticsLogHandler: EventController,
    private val from: LaunchFrom,
    private val environment: Environment,
    private val acquireFreeTrailCampaignUseCase: AcquireFreeTrailCampaignUseCase,
) : AndroidViewModel(application), DefaultLifecycleObserver {

    /**
     * Builds a view model for one launch source, which is kept as from and reused by logging,
     * campaign acquisition and the gateway lookup.
     */
    interface Factory {
        fun create(launchFrom: LaunchFrom): GatewayViewModel
    }

    /**
     * With no replay and no buffer, emit suspends until every current collector takes the event,
     * and an event emitted while nothing is collecting is dropped.
     */
    private val navigationEvents = MutableSharedFlow<NavigationEvent>()
    val navigationEventFlow = navigationEvents.asSharedFlow()

    init {
        // Runs once per view model instance, unlike the campaign and gateway work, which repeat on
        // every resume.
        logIacPushNotification()
    }

    private fun acquireCampaign() {
        // Its result is not read here, and it runs alongside loadGateway with no ordering between
        // them.
        viewModelScope.launch {
            acquireFreeTrailCampaignUseCase.execute(from = from)
        }
    }

    private fun loadGateway() {
        viewModelScope.launch {
            // Only a success result is handled; on failure nothing is emitted, so the screen gets
            // no navigation event from this call.
            gatewayUseUseCase.getTargetDestination(from = from)
                .onSuccess { gatewayState ->
                    when (gatewayState) {
                        is GatewayState.NotSignedIn -> {
                            navigationEvents.emit(
                                NavigationEvent.NavigateToLogin
                            )
                        }

                        is GatewayState.Blocked.ForceUpdate -> {
                            navigationEvents.emit(
                                NavigationEvent.NavigateToForceUpdate
                            )
                        }

                        is GatewayState.Blocked.UpdateConsent -> {
                            navigationEvents.emit(
                                NavigationEvent.NavigateToUpdateConsent(
                                    consents = gatewayState.consents
                                )
                            )
                        }

                        is GatewayState.Blocked.Freeze -> {
                            navigationEvents.emit(
                                NavigationEvent.NavigateToFreeze(status = gatewayState.status)
                            )
                        }

                        is GatewayState.Blocked.Top -> {
                            navigationEvents.emit(
                                NavigationEvent.NavigateToTop(from = gatewayState.from)
                            )
                        }

                        // A data object is matched by equality, so no is check is needed; the when
                        // covers every GatewayState subtype.
                        GatewayState.Blocked.RegisterEmail -> {
                            navigationEvents.emit(
                                NavigationEvent.NavigateToRegisterEmail
                            )
                        }
                    }
                }
        }
    }

    private fun logIacPushNotification() {
        // With a null payload nothing is logged.
        val payload = from.payload ?: return
        analyticsLogHandler.handleEvent(
            event = EventParameter.TapEventParameter.IacPushNotification(
                payload = payload,
                region = environment.region,
            )
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Runs on every resume, so returning to the screen fetches the destination again and may
        // emit a second navigation event.
        acquireCampaign()
        loadGateway()
    }

    sealed class NavigationEvent {
        /**
         *
         *  Navigate to a destination where the user is already signed in.
         */
        data class NavigateToTop(val from: LaunchFrom): NavigationEvent()
        data object NavigateToRegisterEmail : NavigationEvent()
        data object NavigateToForceUpdate : NavigationEvent()
        data class NavigateToFreeze(val status: FreezeStatus) : NavigationEvent()
        data class NavigateToUpdateConsent(val consents: List<UserConsent>) : NavigationEvent()
        data object NavigateToLogin : NavigationEvent()
    }
}
