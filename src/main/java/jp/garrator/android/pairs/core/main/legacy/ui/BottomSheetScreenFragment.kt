/*
 * Base class for bottom sheets that report a screen event. An injected EventController supplies
 * the log handler that AnalyticsScreen requires. A helper moves the sheet's behavior to a given
 * state.
 */
package jp.garrator.android.pairs.core.main.legacy.ui

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter.ScreenEventParameter
import unnamed.EventController
import unnamed.InjectedBottomSheet

abstract class BottomSheetScreenFragment : InjectedBottomSheet(),
    AnalyticsScreen<ScreenEventParameter> {

    /** 解析用ログハンドラ Dagger */
    @Inject
    lateinit var analyticsLogHandler: EventController

    fun setBottomSheetState(@BottomSheetBehavior.State state: Int) {
        // The cast gives null when there is no dialog or it is not a BottomSheetDialog, and then
        // the state is left unchanged.
        val dialog = dialog as? BottomSheetDialog
        dialog?.behavior?.state = state
    }

    override fun getLogHandler(): EventController = analyticsLogHandler
}
