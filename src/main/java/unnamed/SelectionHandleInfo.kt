/*
 * Groups a selection handle's position, anchor and visibility into one immutable value.
 */
package unnamed

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.ui.geometry.Offset

internal data class SelectionHandleInfo(
    val handle: Handle,
    val position: Offset,
    val anchor: SelectionHandleAnchor,
    val visible: Boolean
)
