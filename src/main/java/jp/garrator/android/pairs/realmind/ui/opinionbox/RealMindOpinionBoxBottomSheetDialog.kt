/*
 * Hosts a free-text opinion box in a bottom sheet. The Compose screen sends every user event to
 * onUiAction as a UiAction. Typed text goes to the view model. Submit hands the
 * same dispatcher to the view model, so it can send its own actions back. Finish shows a toast and
 * dismisses the sheet, while Error navigates elsewhere.
 */
package jp.garrator.android.pairs.realmind.ui.opinionbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import unnamed.PairsThemeV3
import unnamed.ProfileAction
import unnamed.StringResources2
import unnamed.ToastPresenter
import unnamed.ViewModelFactory
import unnamed.expandBottomSheet

internal class RealMindOpinionBoxBottomSheetDialog : BottomSheetScreenFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<RealMindOpinionBoxViewModel>

    /**
     * Created lazily on first access, which happens during composition. viewModelFactory must be
     * injected before then, or the lateinit read throws.
     */
    val viewModel by viewModels<RealMindOpinionBoxViewModel> { viewModelFactory }

    private fun onUiAction(action: UiAction) {
        when (action) {
            is UiAction.Inputted -> {
                viewModel.updateText(action.text)
            }

            is UiAction.Submit -> {
                // Passing onUiAction itself as the callback means any action the view model
                // reports goes through this same when block.
                viewModel.submit(::onUiAction)
            }

            is UiAction.Finish -> {
                // Shown before dismiss() while requireContext() still works, since it throws once
                // the fragment is detached.
                ToastPresenter.show(
                    context = requireContext(),
                    toastType = ProfileAction.OnlyTextByStringAction(
                        text = getString(StringResources2.opinionBoxFinishedMessage)
                    )
                )
                dismiss()
            }

            is UiAction.Error -> {
                // Unlike Finish, this branch does not call dismiss(); it only navigates to the
                // destination given by OpinionBoxFactory.create().
                findNavController()
                    .navigate(OpinionBoxFactory.create())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3.ApplyTheme {
                    // Collection stops while the lifecycle is below STARTED. Each new uiState
                    // value then recomposes the screen.
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    RealMindOpinionBoxScreen(
                        uiState = uiState,
                        onUiAction = ::onUiAction,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after the base class's view setup, as in the other sheet.
        expandBottomSheet()
    }
}
