/*
 * Lets callers free a RenderNode's recorded display list through one shared object.
 */
package unnamed

import android.graphics.RenderNode

internal object RenderNodeDiscarder {
    fun discardDisplayList(node: RenderNode) {
        node.discardDisplayList()
    }
}
