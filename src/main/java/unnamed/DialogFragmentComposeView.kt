/*
 * Hosts Compose content inside a dialog, with the content supplied after construction through
 * setContent. Composition is created only once content exists: immediately if the view is already
 * attached, otherwise when it next attaches. The dialog window is looked up through the provider
 * on every access.
 *
 * Merged in from DialogFragmentComposeView.2.kt:
 * Builds a full-size Compose view for a dialog fragment, tags it with the keyboard-overlay flag,
 * and applies the caller's composition strategy before setting the content.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment

internal class DialogFragmentComposeView(
    context: Context,
    private val dialogProvider: () -> Dialog,
) : AbstractComposeView(context, null, 0) {
    /**
     * Starts false so that attaching before setContent builds no empty composition.
     */
    override var shouldCreateCompositionOnAttachedToWindow = false
        private set
    private val contentState: MutableState<(@Composable () -> Unit)?> = mutableStateOf(null)

    @Composable
    override fun Content() {
        contentState.value?.invoke()
    }

    override fun getAccessibilityClassName(): CharSequence {
        return ComposeView::class.java.name
    }

    val window: Window
        get() {
            val dialog = dialogProvider()
            // Throws if the dialog's window is null.
            return dialog.window!!
        }

    fun setContent(content: @Composable () -> Unit) {
        shouldCreateCompositionOnAttachedToWindow = true
        contentState.value = content
        // When detached, the true flag makes AbstractComposeView create the composition on attach.
        if (isAttachedToWindow()) {
            createComposition()
        }
    }
}

/**
 * Creates a [DialogFragmentComposeView] for this fragment that fills its parent and shows [content].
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
    val composeView = DialogFragmentComposeView(context) { ensureDialog(this) }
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
 * Tags this [DialogFragmentComposeView] with [modal] under [R.id.android_ui_dialog_modal].
 */
internal fun DialogFragmentComposeView.markDialogView(modal: Boolean) {
    setTag(R.id.android_ui_dialog_modal, modal)
}
