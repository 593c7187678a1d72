/*
 * Builds a tree of hit nodes under a NodeParent from the modifier nodes each pointer hit, and runs
 * event dispatch over that tree. updatePointers walks one path, reusing matching children until
 * the first mismatch and then appending new Node instances, and records the nodes it touched for
 * the pointer in hitPathCache. dispatchEvent builds the tracker's cache before the main and final
 * passes, and clearAll sends a cancel before emptying the tree.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.Node
import androidx.compose.ui.input.pointer.NodeParent
import androidx.compose.ui.util.fastForEach

/**
 * Tracks which pointer input nodes were hit by which pointers and dispatches events to them.
 */
internal class PointerInputProcessor(private val root: LayoutResult) {

    /**
     * Root of the tree of hit nodes.
     */
    private val hitPathTracker = NodeParent()

    /**
     * Nodes hit by each pointer during the last [updatePointers] call.
     */
    private val hitPathCache = LongHashMap<PointerBucket<Node>>(10)

    private fun addHitPath(
        pointerId: Long,
        pathNodes: PointerBucket<Node>
    ) {
        hitPathTracker.removeInvalidPointerIdsAndChanges(pointerId, pathNodes)
    }

    /**
     * Adds the path of [pathNodes] hit by [pointerId], reusing existing nodes as long as they
     * match and creating new ones from the first mismatch on.
     */
    internal fun updatePointers(
        pointerId: Long,
        pathNodes: List<Modifier.Node>,
        anchor: Boolean,
    ) {
        var currentNode: NodeParent = hitPathTracker
        var tryCreateNewNode = true
        // Clearing here means the cache only ever holds the path recorded by this call.
        hitPathCache.clearAll()

        // Example: with tree A→B and path [A, B, C], A and B are reused and marked, then C becomes
        // a new child of B.
        pathNodes.fastForEach { pathNode ->
            val node =
                if (tryCreateNewNode) {
                    // Only the children of the current level are searched, compared by equality
                    // with the path element.
                    currentNode.children.firstOrNull { it.modifierNode == pathNode }
                } else {
                    // Once a node was not found, only new nodes are created.
                    null
                }
            if (node == null) tryCreateNewNode = false

            if (node != null) {
                // Found the node, so mark it and add the pointer to it.
                node.markIsIn()
                node.pointerIds.add(pointerId)

                val cache =
                    hitPathCache[pointerId]
                        ?: PointerBucket<Node>().also {
                            hitPathCache[pointerId] = it
                        }
                cache.add(node)
                currentNode = node
            } else {
                currentNode =
                    Node(pathNode).also { newNode ->
                        newNode.pointerIds.add(pointerId)

                        val cache =
                            hitPathCache[pointerId]
                                ?: PointerBucket<Node>().also {
                                    hitPathCache[pointerId] = it
                                }
                        cache.add(newNode)

                        // currentNode is still the previous level here, because the assignment
                        // above happens after also returns, so the new node is added under its
                        // parent.
                        currentNode.children.add(newNode)
                    }
            }
        }

        // Without anchor the recorded path is not handed on to the tracker.
        if (anchor) {
            hitPathCache.forEach { key, value -> addHitPath(key, value) }
        }
    }

    fun reset() {
        hitPathTracker.clear()
    }

    /**
     * Dispatches [pointerEvent] through the tracked nodes.
     *
     * @return true if the event was dispatched to any node.
     */
    fun dispatchEvent(pointerEvent: PointerEvent, isInBounds: Boolean): Boolean {
        // When buildCache returns false, neither pass runs.
        val isHitTracked = hitPathTracker.buildCache(pointerEvent.time, root, pointerEvent, isInBounds)
        return if (!isHitTracked) {
            false
        } else {
            val isDispatched = hitPathTracker.dispatchMainEventPass(
                pointerEvent.time,
                root,
                pointerEvent,
                isInBounds,
            )
            // The final pass is evaluated first, so it runs even when the main pass dispatched
            // nothing.
            hitPathTracker.dispatchFinalEventPass(pointerEvent) || isDispatched
        }
    }

    fun clearAll() {
        // Cancel goes out before the tree is cleared so the tracked nodes still receive it.
        hitPathTracker.dispatchCancel()
        reset()
    }

    fun clearHits() {
        hitPathTracker.removeDetachedPointerInputNodes()
    }
}
