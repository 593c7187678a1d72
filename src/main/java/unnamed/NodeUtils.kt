/*
 * Layout-node helpers: a default spacing built with maxWidth 1f, and an owner lookup that rejects
 * nodes without an owner.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Owner

object NodeUtils {
    val defaultSpacing = DimensionsFactory.create(maxWidth = 1f)

    fun requireOwner(node: LayoutNode): Owner {
        return node.owner
            ?: Preconditions.throwIllegalState("LayoutNode should be attached to an owner")
    }
}
