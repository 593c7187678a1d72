/*
 * Shows a Compose tutorial in a bottom sheet and reports the outcome as a fragment result keyed by
 * this class's name. onCreateView builds a ComposeView whose content is wrapped in AppTheme.
 * Skipping posts false under ok_to_date_tutorials_bundle_key. Finishing dismisses the sheet and
 * then posts true under the same key.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.message.compose.tutorial.OkToDateTutorialBottomSheet

class OkToDateTutorialBottomSheetFragment : BottomSheetScreenFragment() {

    override fun getTheme() = ThemeResources.bottomSheetTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it lives as
            // long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // Reaching the last page posts its result without dismissing the sheet; only
                    // the finish button dismisses it.
                    OkToDateTutorialBottomSheet(
                        onFinishOkToDateTutorials = {
                            setFragmentResult(
                                OkToDateTutorialBottomSheetFragment::class.java.name,
                                bundleOf("ok_to_date_tutorials_bundle_key" to false)
                            )
                        },
                        onFinishOkToDateTutorialsButtonClick = {
                            dismiss()
                            setFragmentResult(
                                OkToDateTutorialBottomSheetFragment::class.java.name,
                                bundleOf("ok_to_date_tutorials_bundle_key" to true)
                            )
                        },
                    )
                }
            }
        }

    companion object {
        fun newInstance() = OkToDateTutorialBottomSheetFragment()
    }
}
