/*
 * Makes the gateway's view model for one launch source (what Dagger generates for an assisted
 * injection): the other constructor arguments come from their providers each time.
 * GatewayViewModelFactory hands GatewayViewModel.Factory's calls on to it.
 */
package unnamed

import android.app.Application
import jp.garrator.android.pairs.campaign.domain.usecase.AcquireFreeTrailCampaignUseCase
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.gateway.GatewayViewModel
import jp.garrator.android.pairs.gateway.domain.usecase.GatewayUseCase

class GatewayViewModelDelegate(
    private val application: Provider3<Application>,
    private val gatewayUseCase: Provider3<GatewayUseCase>,
    private val analyticsLogHandler: Provider3<EventController>,
    private val environment: Provider3<Environment>,
    private val acquireFreeTrailCampaignUseCase: Provider3<AcquireFreeTrailCampaignUseCase>,
) {
    fun create(launchFrom: LaunchFrom): GatewayViewModel = GatewayViewModel(
        application.get(),
        gatewayUseCase.get(),
        analyticsLogHandler.get(),
        launchFrom,
        environment.get(),
        acquireFreeTrailCampaignUseCase.get(),
    )
}
