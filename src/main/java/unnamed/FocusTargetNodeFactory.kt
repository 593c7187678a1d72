/*
 * Returns a new FocusTargetNode, typed as FocusTarget, on every call.
 */
package unnamed

import androidx.compose.ui.focus.FocusTargetNode

private fun create(): FocusTarget {
    return FocusTargetNode()
}
