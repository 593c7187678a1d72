/*
 * Shows a bottom sheet whose whole content is a Compose summary screen, and reports the user's
 * choice back through a fragment result. The premium entrance logs a tap event, posts an empty
 * result keyed by this class's name, then dismisses; back only dismisses. A screen view event is
 * logged once the view exists.
 */
package jp.garrator.android.pairs.searchgrouping.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import unnamed.PairsThemeV3
import unnamed.SearchGroupingPremiumOptionSummaryScreen
import unnamed.ThemeResources
import unnamed.setFragmentResult

class SearchGroupingPremiumOptionSummaryDialog : BottomSheetScreenFragment() {
    /**
     * The sheet's theme comes from ThemeResources.dialogTheme instead of the base class default.
     */
    override fun getTheme(): Int = ThemeResources.dialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it follows
            // the fragment's view and not the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                PairsThemeV3 {
                    // The result is posted before dismiss, and Bundle.EMPTY carries no data, so a
                    // listener registered under this class name learns of the choice from the key
                    // alone.
                    SearchGroupingPremiumOptionSummaryScreen(
                        onPremiumEntrance = {
                            logHandler.track(EventParameter.TapEventParameter.SearchGroupSheetPremiumEntrance())
                            setFragmentResult(
                                SearchGroupingPremiumOptionSummaryDialog::class.java.name,
                                Bundle.EMPTY
                            )
                            dismiss()
                        },
                        onClickBack = ::dismiss,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so a recreated view logs the screen event again.
        logHandler.track(EventParameter.ScreenEventParameter.SearchGroupSheetPremiumEntrance())
    }
}
