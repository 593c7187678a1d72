/*
 * Returns the Android View that owns a Modifier node's layout node, and fails fast when the node
 * is detached.
 */
package unnamed

import android.view.View

fun Kontract.getNodeView(): View {
    if (!node.isAttached) {
        throwIllegalStateException("Cannot get View because the Modifier node is not currently attached.")
    }
    return requireLayoutNode().requireOwner() as View
}
