/*
 * A Modifier element whose implementers receive focus changes as FocusEventState values.
 */
package unnamed

import androidx.compose.ui.Modifier

interface ComposeAttachListener : Modifier.Element {
    fun onFocusEvent(focusState: FocusEventState)
}
