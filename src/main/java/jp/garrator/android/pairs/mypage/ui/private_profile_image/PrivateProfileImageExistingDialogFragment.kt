/*
 * Shows a Compose choice dialog with continue and cancel actions. Continue navigates to whatever
 * destination ImageSourceFactory.createSource() returns, and cancel only pops the dialog. No
 * fragment result is sent either way, so the caller sees only the navigation. The dialog window
 * drops its title bar and uses a transparent background, so only the composed content is visible.
 */
package jp.garrator.android.pairs.mypage.ui.private_profile_image

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.ExistingImageChoice
import unnamed.PairsThemeV3
import unnamed.navigate

class PrivateProfileImageExistingDialogFragment : DialogScreenFragment() {

    /**
     * The target for continuing comes entirely from createSource; this dialog passes it no
     * arguments of its own.
     */
    private fun handleChoice(isContinue: Boolean) {
        if (isContinue) {
            val source = ImageSourceFactory.createSource()
            // Navigating from here leaves the dialog's own back stack entry to the NavController;
            // only cancel pops it explicitly.
            findNavController().navigate(source)
        } else {
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = ComposeView(requireContext()).apply {
        // Dispose of the Composition when the view's LifecycleOwner is destroyed
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            PairsThemeV3.ApplyTheme {
                ExistingImageChoice(
                    onContinue = { handleChoice(true) },
                    onCancel = { handleChoice(false) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The window is null-checked, and the feature request happens before any content is
            // set, as requestFeature requires.
            window?.let {
                it.requestFeature(Window.FEATURE_NO_TITLE)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }
}
