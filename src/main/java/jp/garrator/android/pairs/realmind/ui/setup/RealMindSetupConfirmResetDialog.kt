/*
 * Renders the reset confirmation as Compose content inside a dialog fragment, acting on a
 * selection received through navigation arguments. The view model is scoped to the activity, so a
 * removal made here is visible to every screen that shares that activity's view model. Confirming
 * runs reset, which edits state first and navigates second; dismissing only closes the dialog.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth as h
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.PairsColors
import unnamed.PairsDialogs
import unnamed.PairsTheme
import unnamed.PairsThemeV3
import unnamed.RealMindSetupConfirmResetDialogArgs
import unnamed.Res
import unnamed.ResetDialogStyle
import unnamed.ViewModelFactory
import unnamed.stringResource

/** リセットを確認するダイアログ。確定すると ViewModel に引数の値を渡し、指定の画面まで戻る。 */
class RealMindSetupConfirmResetDialog : DialogScreenFragment() {

    /**
     * Must be assigned before viewModel is first read, which happens when reset runs; reading it
     * unset throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory<RealMindSetupViewModel>

    private val args by navArgs<RealMindSetupConfirmResetDialogArgs>()
    /**
     * The factory lambda is evaluated lazily on first access, so the fragment can be created
     * before viewModelFactory is injected.
     */
    private val viewModel: RealMindSetupViewModel by activityViewModels { viewModelFactory }

    private fun reset() {
        // The removal happens before navigating so the shared state already reflects it when the
        // back stack is popped.
        viewModel.removeSelection(args.selection)
        // Passing true pops setupRoot itself as well as every destination above it, including this
        // dialog.
        findNavController().popBackStack(Res.id.setupRoot, true)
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
                    PairsDialogs.ConfirmDialog(
                        title = stringResource(Res.string.dialog_title_confirmation),
                        message = stringResource(Res.string.mind_setup_confirm_reset_message),
                        titleStyle = PairsTheme.typography.titleMedium.copy(
                            color = PairsColors.default,
                            fontWeight = FontWeight.Bold,
                        ),
                        confirmButtonText = stringResource(Res.string.mind_setup_go_reset),
                        modifier = Modifier.h(),
                        onConfirm = ::reset,
                        onDismiss = ::dismiss,
                        buttonStyle = ResetDialogStyle.defaults(),
                    )
                }
            }
        }
    }
}
