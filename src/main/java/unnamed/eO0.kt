/*
 * A modifier node whose propagateChange runs its own callback, then forwards the same result to
 * the nearest ancestor of this type, so each such ancestor up the tree is notified in turn.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.findNearestAncestor

class DelegatingCallbackNode(
    private var callback: (LayoutResult) -> Unit
) : Modifier.Node(), TraversableNode {
    override val traverseKey: Any = Companion

    /**
     * 通知更新
     */
    fun propagateChange(result: LayoutResult) {
        // callback処理
        callback(result)

        // 祖先ノードにcallbackを伝播
        findNearestAncestor()?.propagateChange(result)
    }

    companion object
}
