/*
 * Adds read access to a Compose LayoutNode on top of i.
 */
package unnamed

import androidx.compose.ui.layout.i
import androidx.compose.ui.node.LayoutNode

interface LayoutNodeProvider : i {
    val layoutNode: LayoutNode
}
