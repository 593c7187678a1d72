/*
 * Callback contract for text input: receives raw key events, handle and toolbar visibility
 * changes, IME actions, batches of edit commands and IME option updates.
 */
package unnamed

import android.view.KeyEvent

public interface InputEventListener {
    public fun onKeyEvent(keyEvent: KeyEvent)
    public fun onInputStateChanged(
        showSelectionHandle: Boolean,
        showCursorHandle: Boolean,
        isToolbarShown: Boolean,
        isToolbarInverse: Boolean,
        isDragInProgress: Boolean,
        isFloatingToolbarShown: Boolean,
    )
    public fun onImeAction(action: Int)
    public fun onEditCommands(commands: List<EditCommand>)
    public fun onImeOptionsChanged(imeOptions: androidx.compose.ui.text.input.e)
}
