/*
 * Builds ApproachViewModel instances for ViewModelProvider from eleven dependencies that are held
 * in the constructor. Each call to create builds a new view model that receives the same
 * dependency objects. The factory never builds any other type.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import jp.garrator.android.pairs.approach.domain.ApproachUseCase
import jp.garrator.android.pairs.approach.ui.approach.ApproachViewModel
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType

class ApproachViewModelFactory(
    private val approachUseCase: ApproachUseCase,
    private val campaignUseCase: CampaignUseCase2,
    private val communityUseCase: CommunityFlowSource,
    private val userUseCase: PartnerRepository3,
    private val logForAcquisitionUseCase: LogForAcquisitionUseCase,
    private val browseStateUseCase: BrowseStateUseCase,
    private val sessionVolatilePreference: SessionVolatilePreferenceType,
    private val analyticsService: AnalyticsService,
    private val meRepository: MeRepository2,
    private val partnerRepository: PartnerDataSource,
    private val sessionDisposable: SessionDisposable,
) : ViewModelProvider.Factory {

    /**
     * modelClass is never read, so every request returns an ApproachViewModel after an unchecked
     * cast to T. Asking the factory for any other class fails with a cast error where the result
     * is used.
     */
    override fun <T : BaseViewModel> create(modelClass: Class<T>): T {
        // The arguments are positional, so their order must match the parameter order of
        // ApproachViewModel's constructor.
        return ApproachViewModel(
            approachUseCase,
            campaignUseCase,
            communityUseCase,
            userUseCase,
            logForAcquisitionUseCase,
            browseStateUseCase,
            sessionVolatilePreference,
            analyticsService,
            meRepository,
            partnerRepository,
            sessionDisposable
        ) as T
    }
}
