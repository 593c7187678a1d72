/*
 * Represents one text input session owned by a CommonTextInputMethodController. Key, value and
 * layout events pass through it to a TextInputListener, but only while the controller still
 * reports this handle as its current session. Once the handle is released or replaced, events are
 * dropped and false is returned. Callers can use that result to detect that their session is
 * stale.
 */
package unnamed

import androidx.compose.ui.text.input.TextFieldValue

@Km0
class InputSessionHandle(
    private val owner: CommonTextInputMethodController,
    private val listener: TextInputListener
) {
    /**
     * Releases this session at the controller.
     */
    fun release() = owner.stopSession(this)

    /**
     * Returns true if this session is the controller's current session.
     */
    fun isActive(): Boolean = (owner.currentSession() == this)

    // Each method below forwards to the listener only while this session is active
    // and returns whether it was active.

    fun onKeyEvent(event: Rect2): Boolean {
        val active = isActive()
        if (active) {
            listener.focusRect(event)
        }
        return active
    }

    fun onValueChange(
        oldValue: TextFieldValue?,
        newValue: TextFieldValue
    ): Boolean {
        // A null oldValue is passed to updateState unchanged.
        val active = isActive()
        if (active) {
            listener.updateState(oldValue, newValue)
        }
        return active
    }

    fun onLayoutChange(
        text: TextFieldValue,
        offsetMap: TextLayoutMap,
        textLayout: N14,
        sendMatrix: (CursorAnchorMatrix) -> Unit,
        rectInRoot: Rect2,
        textBounds: Rect2
    ): Boolean {
        val active = isActive()
        if (active) {
            // All six layout arguments are passed on unchanged, including the sendMatrix callback.
            listener.updateLayout(text, offsetMap, textLayout, sendMatrix, rectInRoot, textBounds)
        }
        return active
    }
}
