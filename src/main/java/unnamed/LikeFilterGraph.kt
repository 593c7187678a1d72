/*
 * The like filter's part of the app's hand-written graph (DaggerAppComponent's session component makes one): one
 * LikeFilterRepository a signed-in session (its cache of the condition is shared by the incoming tab, the
 * visitors and the like-filter sheet), over the API's me/user_like/filter, the search-condition masters and the
 * user; the status use case that the tabs observe; and the like filter's sheet, whose view model saves in the
 * session's scope.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.domain.usecase.ObserveLikeFilterConditionStatus
import jp.garrator.android.pairs.likefrompartner.data.LikeFilterRepository
import jp.garrator.android.pairs.likefrompartner.data.remote.LikeFilterRemoteDataSource
import jp.garrator.android.pairs.likefrompartner.ui.likefilter.LikeFilterBottomSheetDialog
import jp.garrator.android.pairs.likefrompartner.ui.likefilter.LikeFilterViewModel
import retrofit2.Retrofit

class LikeFilterGraph(
    retrofit: Retrofit,
    errorHandler: ExceptionMapper,
    private val masterRepository: ProfileRepository,
    private val meRepository: MeRepository,
    environment: AppEnvironment,
) {
    val likeFilterRepository: LikeFilterRepositoryContract = LikeFilterRepository(
        LikeFilterRemoteDataSource(errorHandler, LikeFilterApi.provideLikeFilterUseCase(retrofit)),
        StateHolder2(),
        masterRepository,
        meRepository,
    )

    val observeLikeFilterConditionStatus = ObserveLikeFilterConditionStatus(meRepository, likeFilterRepository, environment)

    fun inject(
        dialog: LikeFilterBottomSheetDialog,
        scope: AppCoroutineScope,
        appRouter: ScreenIntentRouter,
        analyticsService: AnalyticsListener,
        analyticsLogHandler: EventController,
    ) {
        dialog.factory = object : ViewModelFactory<LikeFilterViewModel> {
            override fun create(handle: SavedStateHandle) = LikeFilterViewModelFactory.newInstance(
                observeLikeFilterConditionStatus, likeFilterRepository, scope, meRepository, analyticsService, masterRepository,
            )
        }
        dialog.appRouter = appRouter
        dialog.analyticsService = analyticsService
        dialog.analyticsLogHandler = analyticsLogHandler
    }
}
