/*
 * The hand-written graph's part for the boost intro sheet (DaggerAppComponent's session component makes one per session
 * and hands it each BoostIntroBottomSheetDialog: the one that the boost visitors' menu opens, with its actions, and the
 * one that a web page's open_about_boost link opens): the sheet's view model on the session's user and the session's
 * boost status (the boost visitors' screen fetches it, so the sheet knows whether a boost can start), and the
 * sheet's injected fields.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import dagger.android.DispatchingAndroidInjector
import jp.garrator.android.pairs.boost.data.repository.BoostRepository
import jp.garrator.android.pairs.boost.ui.BoostIntroBottomSheetDialog
import jp.garrator.android.pairs.boost.ui.BoostIntroViewModel

class BoostGraph(
    private val meRepository: MeRepository,
    private val boostRepository: BoostRepository,
    private val analyticsLogHandler: EventController,
) {
    private val boostIntroViewModelFactory = object : ViewModelFactory<BoostIntroViewModel> {
        override fun create(handle: SavedStateHandle) = BoostIntroViewModel(meRepository, boostRepository)
    }

    fun inject(sheet: BoostIntroBottomSheetDialog, androidInjector: DispatchingAndroidInjector<Any>) {
        sheet.androidInjector = androidInjector
        sheet.analyticsLogHandler = analyticsLogHandler
        sheet.meRepository = meRepository
        sheet.factory = boostIntroViewModelFactory
    }
}
