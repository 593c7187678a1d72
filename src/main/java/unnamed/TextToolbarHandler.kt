/*
 * Contract for showing a text toolbar menu at a rectangle with optional actions, hiding it, and
 * reporting its status.
 */
package unnamed

import androidx.compose.ui.platform.TextToolbarStatus

interface TextToolbarHandler {
    fun showMenu(
        rect: Rect2,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?,
    )

    fun hide()
    fun getStatus(): TextToolbarStatus
}
