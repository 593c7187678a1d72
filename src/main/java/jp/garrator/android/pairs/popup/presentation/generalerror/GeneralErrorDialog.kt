/*
 * Shows a general error message as a dialog fragment whose content is drawn with Compose.
 * onCreateView returns a ComposeView that renders GeneralErrorScreen inside PairsThemeV3, and the
 * screen's close callback dismisses the fragment.
 */
package jp.garrator.android.pairs.popup.presentation.generalerror

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth as h
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.GeneralErrorScreen
import unnamed.PairsThemeV3
import unnamed.ThemeResources

class GeneralErrorDialog : DialogScreenFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed. This ties
            // it to the fragment's view, so it is released when that view is torn down rather than
            // when the ComposeView is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3 {
                    GeneralErrorScreen(
                        onDismiss = ::dismiss,
                        modifier = Modifier.h(),
                    )
                }
            }
        }
    }

    /**
     * The dialog's window theme comes from this value rather than from a setStyle call.
     */
    override fun getTheme(): Int = ThemeResources.DIALOG_THEME

    companion object {
    }
}
