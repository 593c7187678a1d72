/*
 * Hosts Compose content inside a dialog, with the content supplied after construction through
 * setContent. Composition is created only once content exists: immediately if the view is already
 * attached, otherwise when it next attaches. The dialog window is looked up through the provider
 * on every access.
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
