/*
 * The hand-written graph's part for the top screen's incoming tab (DaggerAppComponent's session component makes one
 * per session and hands it each IncomingFragment that TopActivity attaches): the tab's view model on the badge counts,
 * and the received likes' view model on the session's store, the like client (UserRepository), the profile mission
 * board and the like filter; the received likes' page (LikeFromPartnerFragment, the tab's first page) on that view
 * model and the approach flow.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.incoming.ui.IncomingFragment
import jp.garrator.android.pairs.incoming.ui.IncomingViewModel
import jp.garrator.android.pairs.likefrompartner.ui.LikeFromPartnerFragment
import jp.garrator.android.pairs.likefrompartner.ui.LikeFromPartnerViewModel
import jp.garrator.android.pairs.profile_mission.data.ProfileMissionRepository
import jp.garrator.android.pairs.profile_mission.data.remote.ProfileMissionRemoteDataSource
import jp.garrator.android.pairs.profile_mission.domain.GetProfileMissionBoardIfNeeded
import jp.garrator.android.pairs.searchcondition.domain.SearchConditionRepository
import retrofit2.Retrofit

class IncomingGraph(
    private val application: Application,
    private val environment: AppEnvironment,
    private val appStore: Store<AppState, AppAction, AppEffect>,
    private val workerDispatcher: WorkerDispatcher2,
    private val meRepository: MeRepository,
    private val searchConditionRepository: SearchConditionRepository,
    private val userRepository: PartnerRepository4,
    private val browseStateUseCase: BrowseStateUseCase,
    private val inAppMessageRepository: InAppMessageRepository,
    private val countStore: BadgeStatusRepository,
    private val likeFilterGraph: LikeFilterGraph,
    retrofit: Retrofit,
    errorHandler: ExceptionMapper,
    preference: SessionVolatilePreferenceType,
) {
    private val getProfileMissionBoardIfNeeded = GetProfileMissionBoardIfNeeded(
        ProfileMissionRepository(ProfileMissionRemoteDataSource(errorHandler, retrofit.create(ApiService::class.java), DefaultRetryPolicy())),
        preference,
    )

    internal val incomingViewModelFactory = object : ViewModelFactory<IncomingViewModel> {
        override fun create(handle: SavedStateHandle) = IncomingViewModel(environment, countStore)
    }

    val likeFromPartnerViewModelFactory = object : ViewModelFactory<LikeFromPartnerViewModel> {
        override fun create(handle: SavedStateHandle) = LikeFromPartnerViewModel(
            application, StoreObservables(environment, appStore), appStore, workerDispatcher, meRepository,
            searchConditionRepository, userRepository, browseStateUseCase, inAppMessageRepository,
            getProfileMissionBoardIfNeeded, likeFilterGraph.observeLikeFilterConditionStatus, likeFilterGraph.likeFilterRepository,
        )
    }

    fun inject(fragment: IncomingFragment) {
        fragment.incomingViewModelFactory = incomingViewModelFactory
        fragment.likeFromPartnerViewModelFactory = likeFromPartnerViewModelFactory
    }

    /** The tab's first page (the received likes' cards), with the approach flow that its swipes start. */
    fun inject(
        fragment: LikeFromPartnerFragment,
        appRouter: ScreenIntentRouter,
        approachViewModelFactory: ApproachViewModelFactory,
        abTestFeature: AbTestUseCase2,
        analyticsLogHandler: EventController,
        analyticsService: AnalyticsListener,
    ) {
        fragment.appRouter = appRouter
        fragment.approachViewModelFactory = approachViewModelFactory
        fragment.sharedFactory = abTestFeature
        fragment.analyticsLogHandler = analyticsLogHandler
        fragment.analyticsService = analyticsService
        fragment.deepLinkHandler = DeepLinkHandler2()
        fragment.factory = likeFromPartnerViewModelFactory
    }
}
