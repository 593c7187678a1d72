/*
 * The hand-written graph's part for the visitor list (DaggerAppComponent's session component makes one per session and
 * hands it each VisitorFragment: the incoming tab's visitor page and VisitorActivity's): the list's view model on the
 * session's visitors (the other tab's VisitorRepository, so both show the same visitors and count), the partners'
 * store, the favorite flag (UserFavoriteUseCase), the visitor banners, the session's like filter (a changed condition
 * reloads the list) and the feature flags; and the fragment's injected fields, the approach base's included.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.approach.usecase.UserFavoriteUseCase
import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.visitor.ui.fragment.VisitorFragment
import jp.garrator.android.pairs.visitor.ui.fragment.VisitorViewModel

class VisitorGraph(
    private val meRepository: MeRepository,
    private val partnerRepository: PartnerDataSource,
    private val visitorRepository: PartnerRepository2,
    private val userRepository: UserRepository,
    private val analyticsLogHandler: EventController,
    private val inAppMessageRepository: InAppMessageRepository,
    private val likeFilterGraph: LikeFilterGraph,
    private val appRouter: AppRouter,
    private val approachViewModelFactory: ApproachViewModelFactory,
    private val sharedFactory: AbTestUseCase2,
) {
    private val featureFlagRepository = FeatureFlagRepository()

    val visitorViewModelFactory = object : ViewModelFactory<VisitorViewModel> {
        override fun create(handle: SavedStateHandle) = VisitorViewModel(
            meRepository, partnerRepository, visitorRepository, UserFavoriteUseCase(userRepository, partnerRepository),
            analyticsLogHandler, inAppMessageRepository, likeFilterGraph.likeFilterRepository,
            likeFilterGraph.observeLikeFilterConditionStatus, featureFlagRepository,
        )
    }

    fun inject(fragment: VisitorFragment, analyticsService: AnalyticsService) {
        fragment.factory = visitorViewModelFactory
        fragment.deepLinkHandler = DeepLinkHandler2()
        fragment.analyticsService = analyticsService
        fragment.analyticsLogHandler = analyticsLogHandler
        fragment.appRouter = appRouter
        fragment.approachViewModelFactory = approachViewModelFactory
        fragment.sharedFactory = sharedFactory
    }
}
