/*
 * Shows one question's option picker as a bottom sheet, built with Compose and driven by the view
 * model shared across the setup flow. The question id comes from navigation arguments. It is used
 * to observe that page's state and to tell the view model which question is being edited. Toggling
 * an option goes straight to the view model. Committing saves the selection and then closes the
 * sheet, while reset moves to a separate screen for the same question.
 */
package jp.garrator.android.pairs.realmind.ui.setup.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.core.ui.compose.modifier.disableSplitMotionEvents
import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupViewModel
import unnamed.PairsThemeV3
import unnamed.RealMindQuestionId
import unnamed.RealMindSetupSelectorBottomSheetDialogArgs
import unnamed.RealMindSetupSelectorContent
import unnamed.ScreenIntentRouter
import unnamed.ViewModelFactory
import unnamed.expandBottomSheet
import unnamed.navigateSafely

class RealMindSetupSelectorBottomSheetDialog : BottomSheetScreenFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<RealMindSetupViewModel>

    @Inject
    lateinit var tracker: ScreenIntentRouter

    private val args: RealMindSetupSelectorBottomSheetDialogArgs by navArgs()

    /**
     * Scoping to the activity makes this view model the same instance the other setup screens use,
     * so selections made here outlive the sheet. The injected factory must be set before first
     * access.
     */
    private val viewModel: RealMindSetupViewModel by activityViewModels {
        viewModelFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposing the composition with the view lifecycle, not the fragment's, means it is
            // torn down whenever the sheet's view is destroyed, even if the fragment instance
            // survives.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3.ApplyTheme {
                    // Lifecycle-aware collection stops reading the page flow while the sheet is
                    // below the started state.
                    // One page flow for the sheet: observePage builds a new flow on each call.
                    val uiState by remember { viewModel.observePage(args.questionId) }
                        .collectAsStateWithLifecycle()

                    RealMindSetupSelectorContent(
                        uiState = uiState,
                        onToggleOption = viewModel::toggleOption,
                        onCommit = ::commit,
                        onReset = ::reset,
                        modifier = Modifier
                            .disableSplitMotionEvents()
                            .fillMaxWidth(),
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opens the sheet fully expanded, not in its partial height.
        expandBottomSheet()

        // Runs once the view exists, so the shared view model knows which question the selector is
        // editing.
        viewModel.selectItem(RealMindQuestionId(args.questionId))
    }

    private fun commit() {
        // The selection is committed before the sheet closes, so the saved choice is in the view
        // model by the time the screen underneath resumes.
        viewModel.selectorCommit()

        dismiss()
    }

    private fun reset() {
        // Reset does not clear options here. It navigates to a reset destination and passes the
        // same question id.
        SelectorNavDirections.toResetAction(args.questionId).let {
            findNavController().navigateSafely(it.actionId, it.arguments)
        }
    }
}
