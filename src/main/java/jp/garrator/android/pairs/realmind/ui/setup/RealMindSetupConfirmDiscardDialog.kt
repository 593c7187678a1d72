/*
 * Renders the discard confirmation as Compose content inside a dialog fragment and holds no state
 * of its own. onCreateView builds a ComposeView that wraps PairsDialogs.ConfirmDialog in the V3
 * theme. The title style starts from the theme's title typography and overrides only its color and
 * weight. Dismissing closes just this dialog fragment.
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
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.DiscardDialogStyle
import unnamed.PairsColors
import unnamed.PairsDialogs
import unnamed.PairsTheme
import unnamed.PairsThemeV3
import unnamed.Res
import unnamed.stringResource

/** 破棄を確認するダイアログ。確定するとアクティビティを終了する。 */
class RealMindSetupConfirmDiscardDialog : DialogScreenFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposing when the view tree's lifecycle is destroyed ties the composition to the
            // fragment's view, so a recreated view gets a fresh composition and the old one is
            // released.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3.ApplyTheme {
                    // Confirming ends the entire host activity, not only the dialog, so everything
                    // on that activity's screens is left behind; dismissing leaves the activity
                    // untouched.
                    PairsDialogs.ConfirmDialog(
                        title = stringResource(Res.string.dialog_title_warning),
                        message = stringResource(Res.string.mind_setup_confirm_discard_message),
                        titleStyle = PairsTheme.typography.titleMedium.copy(
                            color = PairsColors.default,
                            fontWeight = FontWeight.Bold,
                        ),
                        confirmButtonText = stringResource(Res.string.mind_setup_discard_and_exit),
                        modifier = Modifier.h(),
                        onConfirm = { requireActivity().finish() },
                        onDismiss = { dismiss() },
                        buttonStyle = DiscardDialogStyle.defaults(),
                    )
                }
            }
        }
    }
}
