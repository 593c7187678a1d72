/*
 * The sort-order picker's part of the app's hand-written graph (DaggerAppComponent's session component injects the
 * sheet through it): the sheet's view model over the session's sort preference (SearchSortTypeRepository), the use
 * case that pairs each sort order with the user's premium eligibility, and the analytics loggers.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.searchcondition.data.SearchSortTypeRepository
import jp.garrator.android.pairs.searchcondition.domain.SearchSortTypeUseCase
import jp.garrator.android.pairs.searchcondition.ui.sort.SearchSortTypeBottomSheetDialog
import jp.garrator.android.pairs.searchcondition.ui.sort.SearchSortTypeViewModel

object SearchSortGraph {
    fun inject(
        dialog: SearchSortTypeBottomSheetDialog,
        preference: SessionVolatilePreferenceType,
        masterRepository: ProfileRepository,
        meRepository: MeRepository,
        appRouter: ScreenIntentRouter,
        analyticsLogHandler: EventController,
        analyticsService: AnalyticsListener,
    ) {
        val sortTypes = SearchSortTypeRepository(preference, masterRepository, meRepository)
        dialog.factory = object : ViewModelFactory<SearchSortTypeViewModel> {
            override fun create(handle: SavedStateHandle) = SearchSortTypeViewModelFactory.newInstance(
                sortTypes, SearchSortTypeUseCase(meRepository, sortTypes), analyticsLogHandler, analyticsService,
            )
        }
        dialog.appRouter = appRouter
    }
}
