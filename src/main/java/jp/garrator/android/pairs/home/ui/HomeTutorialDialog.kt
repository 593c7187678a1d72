/*
 * Shows the home tutorial as a full-screen dialog fragment that the user cannot cancel. onCreate
 * turns off cancelling, and onCreateView supplies a ComposeView that renders HomeTutorialScreen.
 * onViewCreated then sets up the dialog window for edge-to-edge drawing with transparent system
 * bars. The only way out is the screen's close callback, which calls dismiss.
 */
package jp.garrator.android.pairs.home.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.EdgeToEdgeHelper
import unnamed.PairsThemeV3
import unnamed.ThemeResources

class HomeTutorialDialog : DialogScreenFragment() {
    companion object {
        fun create(): HomeTutorialDialog {
            return HomeTutorialDialog()
        }
    }

    override fun getTheme() = ThemeResources.dialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this off, back presses and outside touches do not close the dialog, so the close
        // button's dismiss is the only exit.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView, so the dialog exists here. requireDialog throws if the
        // fragment is used without a dialog.
        requireDialog().window?.apply {
            EdgeToEdgeHelper.setDecorFitsSystemWindows(this, false)
            attributes?.apply {
                windowAnimations = ThemeResources.windowAnimations
            }
            statusBarColor = Color.TRANSPARENT
            // The navigation bar is made transparent only on API 26 and above; on older devices it
            // keeps its theme colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                navigationBarColor = Color.TRANSPARENT
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment view's lifecycle, not to detaching the
        // view from the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            PairsThemeV3.ApplyTheme {
                // Passing ::dismiss makes the screen's close button close this dialog.
                HomeTutorialScreen(
                    onClickClose = ::dismiss,
                    modifier = Modifier
                        .fillMaxSize(),
                )
            }
        }
    }
}
