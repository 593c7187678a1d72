/*
 * The graph's entries for the home tab's search-grouping page and the curated detail that its
 * sections open: one SearchGroupingRepository a session (its remote source is the Retrofit
 * SearchGroupingService, its in-memory store the sections that both screens read), the page's
 * SearchGroupingViewModel over it, and the curated detail dialog's injection (its view model over
 * the same repository, so the dialog shows the section that the page loaded), from the session's
 * objects that DaggerAppComponent hands in.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.searchgrouping.data.remote.SearchGroupingRemoteDataSource
import jp.garrator.android.pairs.searchgrouping.domain.repository.SearchGroupingRepository
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingViewModel
import jp.garrator.android.pairs.searchgrouping.ui.curateddetail.SearchGroupingCuratedDetailDialog
import jp.garrator.android.pairs.searchgrouping.ui.curateddetail.SearchGroupingCuratedDetailDialogInjector
import jp.garrator.android.pairs.searchgrouping.ui.curateddetail.SearchGroupingCuratedDetailViewModel
import retrofit2.Retrofit

fun searchGroupingRepository(
    retrofit: Retrofit,
    errorHandler: ExceptionMapper,
    userRepository: UserRepository,
    partnerRepository: PartnerDataSource,
    environment: AppEnvironment,
    masterRepository: ProfileRepository,
): SearchGroupingRepository = SearchGroupingRepository(
    // One store for the session, so the activity-scoped view model's pages survive its recreation.
    SearchGroupingMemoryDataSource(),
    SearchGroupingRemoteDataSource(retrofit.create(SearchGroupingService::class.java), errorHandler),
    userRepository, partnerRepository, environment, masterRepository,
)

fun searchGroupingViewModelFactory(
    repository: SearchGroupingRepository,
    inAppMessageRepository: InAppMessageRepository,
    meRepository: MeRepository,
): ViewModelFactory<SearchGroupingViewModel> = object : ViewModelFactory<SearchGroupingViewModel> {
    override fun create(handle: SavedStateHandle) = SearchGroupingViewModel(repository, inAppMessageRepository, meRepository)
}

/** The curated detail (HomeFragmentDirections.actionHomeToCuratedDetail's destination) and its approach base. */
fun injectSearchGroupingCuratedDetail(
    dialog: SearchGroupingCuratedDetailDialog,
    repository: SearchGroupingRepository,
    meRepository: MeRepository,
    workerDispatcher: WorkerDispatcher2,
    partnerRepository: PartnerDataSource,
    appRouter: ScreenIntentRouter,
    approachViewModelFactory: ApproachViewModelFactory,
    sharedFactory: AbTestUseCase2,
    analyticsLogHandler: EventController,
    analyticsService: AnalyticsListener,
) {
    dialog.analyticsLogHandler = analyticsLogHandler
    dialog.approachViewModelFactory = approachViewModelFactory
    dialog.sharedFactory = sharedFactory
    SearchGroupingCuratedDetailDialogInjector.injectNavigator(dialog, analyticsService)
    SearchGroupingCuratedDetailDialogInjector.injectEventBus(dialog, appRouter)
    SearchGroupingCuratedDetailDialogInjector.injectViewModelFactory(
        dialog,
        object : SearchGroupingCuratedDetailViewModel.Factory {
            override fun create(handle: SavedStateHandle) =
                SearchGroupingCuratedDetailViewModel(repository, meRepository, workerDispatcher, partnerRepository, handle)
        },
    )
}
