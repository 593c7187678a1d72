/*
 * Adapts the keyboard show and hide callbacks onto a text input controller.
 */
package unnamed

class ForwardingCallbacks(
    private val delegate: TextInputController
) : KeyboardCallbacks {
    override fun show() = delegate.showKeyboard()
    override fun hide() = delegate.hideKeyboard()
}
