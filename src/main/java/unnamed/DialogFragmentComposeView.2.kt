/*
 * Builds a full-size Compose view for a dialog fragment, tags it with the keyboard-overlay flag,
 * and applies the caller's composition strategy before setting the content.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment

/**
 * Creates a [DialogComposeView] for this fragment that fills its parent and shows [content].
 */
fun DialogFragment.dialogFragmentComposeView(
    isOverlayKeyboard: Boolean,
    strategy: ViewCompositionStrategy,
    content: @Composable () -> Unit
): View {
    // requireContext throws if the fragment is not attached to a context.
    val context = requireContext()
    // The dialog supplier falls back to a new Dialog on the fragment's context when the fragment
    // has no dialog.
    val composeView = DialogComposeView(context) { ensureDialog(this) }
    composeView.markDialogView(isOverlayKeyboard)
    composeView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    composeView.setViewCompositionStrategy(strategy)
    composeView.setContent {
        content()
    }
    return composeView
}

private fun ensureDialog(fragment: DialogFragment): Dialog {
    return fragment.dialog ?: Dialog(fragment.requireContext())
}

/**
 * Tags this [DialogComposeView] with [modal] under [R.id.android_ui_dialog_modal].
 */
fun DialogComposeView.markDialogView(modal: Boolean) {
    setTag(R.id.android_ui_dialog_modal, modal)
}
