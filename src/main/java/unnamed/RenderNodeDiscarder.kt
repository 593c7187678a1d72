/*
 * Lets callers free a RenderNode's recorded display list through one shared object.
 */
package unnamed

import android.view.RenderNode

internal object RenderNodeDiscarder {
    fun discardDisplayList(node: RenderNode) {
        node.discardDisplayList()
    }
}
