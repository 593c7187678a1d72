/*
 * The search condition sheet's part of the app's hand-written graph (DaggerAppComponent's session component injects
 * the sheet through it): the sheet's view model over the session's master, user and search condition repositories
 * (SearchConditionRepository: GET/PUT user_search_condition, its presets), the location permission's toggle, the
 * session preferences, the analytics loggers and the last-time preset's summary, and the router that the sheet's
 * pages open; and the preset save and delete sheets that the sheet opens (through their injectors).
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.searchcondition.domain.SearchConditionRepository
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionBottomSheetDialog
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionViewModel
import jp.garrator.android.pairs.searchcondition.ui.preset.delete.SearchConditionPresetDeleteDialog
import jp.garrator.android.pairs.searchcondition.ui.preset.delete.SearchConditionPresetDeleteDialogInjector
import jp.garrator.android.pairs.searchcondition.ui.preset.delete.SearchConditionPresetDeleteViewModel
import jp.garrator.android.pairs.searchcondition.ui.preset.save.SearchConditionPresetSaveDialog
import jp.garrator.android.pairs.searchcondition.ui.preset.save.SearchConditionPresetSaveDialogInjector
import jp.garrator.android.pairs.searchcondition.ui.preset.save.SearchConditionPresetSaveViewModel

object SearchConditionGraph {
    fun inject(
        dialog: SearchConditionBottomSheetDialog,
        masterRepository: ProfileRepository,
        meRepository: MeRepository,
        searchConditionRepository: SearchConditionRepository,
        locationPermission: ToggleControl,
        preference: SessionVolatilePreferenceType,
        environment: AppEnvironment,
        appRouter: ScreenIntentRouter,
        analyticsLogHandler: EventController,
        analyticsService: AnalyticsListener,
    ) {
        dialog.factory = object : ViewModelFactory<SearchConditionViewModel> {
            override fun create(handle: SavedStateHandle) = SearchConditionViewModel(
                masterRepository, meRepository, searchConditionRepository, locationPermission, preference,
                analyticsLogHandler, analyticsService, GenerateSearchHistorySummary(dialog.resources), environment,
            )
        }
        dialog.appRouter = appRouter
        dialog.locationPermissionUtilType = locationPermission
        dialog.analyticsLogHandler = analyticsLogHandler
    }

    /** The preset save sheet (the search condition sheet's save button, a preset's rename): its view model over the same repository. */
    fun injectPresetSave(
        dialog: SearchConditionPresetSaveDialog,
        searchConditionRepository: SearchConditionRepository,
        analyticsLogHandler: EventController,
        analyticsService: AnalyticsListener,
    ) {
        dialog.analyticsLogHandler = analyticsLogHandler
        SearchConditionPresetSaveDialogInjector.injectViewModelFactory(dialog, object : SearchConditionPresetSaveViewModel.Factory {
            override fun create2(handle: SavedStateHandle) =
                SearchConditionPresetSaveViewModel(handle, searchConditionRepository, analyticsService)
        })
    }

    /** The preset delete sheet (a preset's delete menu): its view model over the same repository. */
    fun injectPresetDelete(dialog: SearchConditionPresetDeleteDialog, searchConditionRepository: SearchConditionRepository) {
        SearchConditionPresetDeleteDialogInjector.injectViewModelFactory(dialog, object : SearchConditionPresetDeleteViewModel.Factory {
            override fun create2(handle: SavedStateHandle) = SearchConditionPresetDeleteViewModel(handle, searchConditionRepository)
        })
    }
}
