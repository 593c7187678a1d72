/*
 * Shows a Compose confirmation dialog and reports the user's choice back through the fragment
 * result API. The image id arrives through navigation args. Either button calls sendResult, which
 * posts a result under REQUEST_KEY with the choice and that id, then pops the dialog. A receiver
 * must listen on REQUEST_KEY to get the result. onCreateDialog removes the title bar and makes the
 * window background transparent, so only the composed content shows.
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
import androidx.navigation.fragment.navArgs
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.ExistingImageChoice
import unnamed.ImageChangeConfirmationArgs
import unnamed.PairsThemeV3
import androidx.core.os.bundleOf
import unnamed.setFragmentResult

class PrivateProfileImageChangeConfirmationDialogFragment : DialogScreenFragment() {

    private val args: ImageChangeConfirmationArgs by navArgs()

    companion object {
        // The key is the fully qualified class name, so a receiver should use this constant rather
        // than a literal string.
        val REQUEST_KEY = PrivateProfileImageChangeConfirmationDialogFragment::class.java.name
    }

    /**
     * The result is set before navigating up. The receiver gets clicked_positive as true for
     * replace and false for cancel, with args.imageId included in both cases.
     */
    private fun sendResult(isReplace: Boolean) {
        setFragmentResult(
            REQUEST_KEY,
            bundleOf(
                "clicked_positive" to isReplace,
                "image_id" to args.imageId
            )
        )
        findNavController().navigateUp()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3.ApplyTheme {
                    ExistingImageChoice(
                        onContinue = { sendResult(true) },
                        onCancel = { sendResult(false) },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // requestFeature must be called before the dialog's content is set, and onCreateDialog
            // runs before the view is attached, so the call is made here.
            window?.let {
                it.requestFeature(Window.FEATURE_NO_TITLE)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }
}
