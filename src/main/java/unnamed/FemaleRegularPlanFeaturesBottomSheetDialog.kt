/*
 * A bottom sheet fragment shows the female regular plan features in Compose, and each of its two
 * buttons acts according to a mode stored in the fragment arguments. Build it with newInstance so
 * that the arguments hold that mode. applyAction reads the mode back and either reports which
 * button was clicked as a fragment result (under the router's sheet category), or starts an
 * intent from appRouter when the positive button is clicked. Both paths then dismiss the sheet.
 * appRouter is lateinit, so it must be assigned before any click that reaches it.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.core.main.ui.router.PopupRouterType.FemaleRegularPlanFeaturesBottomSheetActionMode

class FemaleRegularPlanFeaturesBottomSheetDialog : BottomSheetScreenFragment() {

    lateinit var appRouter: ScreenIntentRouter

    companion object {
        /**
         * Stores the mode under "action_mode", the key applyAction reads back with
         * BundleCompat.getParcelable.
         */
        private fun createArguments(
            actionMode: FemaleRegularPlanFeaturesBottomSheetActionMode,
        ): Bundle = bundleOf("action_mode" to actionMode)

        fun newInstance(
            actionMode: FemaleRegularPlanFeaturesBottomSheetActionMode,
        ): FemaleRegularPlanFeaturesBottomSheetDialog {
            return FemaleRegularPlanFeaturesBottomSheetDialog().apply {
                arguments = createArguments(actionMode)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle, so
            // the Compose content lives as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3 {
                    FemaleRegularPlanFeaturesBottomSheetContent(
                        onClickOpenLp = { applyAction(true) },
                        onClickOnNoThanks = { applyAction(false) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }

    override fun getTheme(): Int {
        return ThemeResources.BOTTOM_SHEET_DIALOG_THEME
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        expandBottomSheet()
    }

    /**
     * Receives true from the open button and false from the no-thanks button.
     */
    private fun applyAction(positiveAction: Boolean) {
        // requireArguments throws when no arguments were set, and requireNotNull throws
        // IllegalArgumentException when the bundle has no parcelable under "action_mode".
        val actionMode = requireNotNull(
            BundleCompat.getParcelable(
                requireArguments(),
                "action_mode",
                FemaleRegularPlanFeaturesBottomSheetActionMode::class.java,
            )
        ) { "action_mode is required" }
        when (actionMode) {
            FemaleRegularPlanFeaturesBottomSheetActionMode.SetResultAndDismiss -> {
                // Both buttons report back in this mode: the result carries clicked_positive as
                // true or false under the router's request key, and the result listener decides
                // what happens next.
                setFragmentResult(
                    requestKey = appRouter.category,
                    result = bundleOf("clicked_positive" to positiveAction),
                )
                dismiss()
            }

            is FemaleRegularPlanFeaturesBottomSheetActionMode.OpenFemaleRegularPlanLpAndDismiss -> {
                // Only the positive button starts the intent, and its log source key comes from
                // the mode instance.
                if (positiveAction) {
                    val intent = appRouter.buildPageViewIntentWithOptions(
                        pageViewLogSourceKey = actionMode.pageViewLogSourceKey,
                        value = true,
                        context = requireContext()
                    )
                    requireContext().startActivity(intent)
                }
                // The sheet closes on either button, after startActivity when the positive button
                // was clicked.
                dismiss()
            }
        }
    }
}
