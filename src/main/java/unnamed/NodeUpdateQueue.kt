/*
 * Queues layout nodes, calling F1(true) on each. processQueue sorts the queue, copies it into a
 * reused array and empties it. It then visits the copy from its end, and for each node whose i0()
 * is true it calls A and F1(false) on that node and every descendant.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode
import kotlin.math.max

/**
 * Queues LayoutNodes and processes each queued node with its subtree, starting from the nodes
 * with the lowest [LayoutNode.L] value.
 */
internal class NodeUpdateQueue {
    private val pendingNodes = GrowableArray(arrayOfNulls<LayoutNode>(16), 0)

    private var sortedNodes: Array<LayoutNode?>? = null

    fun hasPendingNodes(): Boolean = pendingNodes.isNotEmpty()

    fun observe(node: LayoutNode) {
        pendingNodes.add(node)
        node.F1(true)
    }

    fun forgetNewLayoutNode(node: LayoutNode) {
        pendingNodes.clear()
        pendingNodes.add(node)
        node.F1(true)
    }

    fun remove(node: LayoutNode) {
        pendingNodes.remove(node)
    }

    fun processQueue() {
        pendingNodes.sortWith(DepthComparator)
        val size = pendingNodes.size
        var nodes = sortedNodes
        if (nodes == null || nodes.size < size) {
            nodes = arrayOfNulls(max(16, pendingNodes.size))
        }
        // Nulling the field while the array is in use makes a nested processQueue during the walk
        // allocate its own array instead of overwriting this one.
        sortedNodes = null
        for (i in 0 until size) {
            nodes[i] = pendingNodes.content[i]
        }
        // Emptying the queue before the walk keeps nodes queued during updateSubtree for the next
        // call.
        pendingNodes.clear()

        for (j in (size - 1) downTo 0) {
            val node = nodes!![j]!!
            if (node.i0()) {
                updateSubtree(node)
            }
        }
        sortedNodes = nodes
    }

    private fun updateSubtree(node: LayoutNode) {
        node.A()
        node.F1(false)
        val children = node.v0()
        val size = children.size
        if (size > 0) {
            val content = children.content
            for (i in 0 until size) {
                updateSubtree(content[i] as LayoutNode)
            }
        }
    }

    companion object {
        private object DepthComparator : Comparator<LayoutNode> {
            override fun compare(a: LayoutNode, b: LayoutNode): Int {
                // Sorts by descending L, so the backward loop visits ascending L. For example,
                // values 3, 1, 2 sort to 3, 2, 1 and the walk starts at 1.
                val depthDiff = b.L().compareTo(a.L())
                if (depthDiff != 0) {
                    return depthDiff
                }
                return a.hashCode().compareTo(b.hashCode())
            }
        }
    }
}
