/*
 * Private helpers for node search: a hit test in root coordinates, an attach step that fires both
 * callbacks, and a pre-order walk that can stop early.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.TraversableNode

/**
 * Returns whether [position], in root coordinates, lies within the laid-out bounds of this node.
 */
private fun SearchableSource.isInBoundsOfNode(position: Offset): Boolean {
  // A detached node has no layout to measure, so it counts as a miss.
  if (!node.isAttached) return false
  // Determine our rect based on coordinates of this node.
  val coordinates = requireLayoutNode().coordinates
  if (!coordinates.isAttached) return false
  val size = coordinates.size
  val width = size.width
  val height = size.height
  val bounds = coordinates.positionInRoot()
  val left = bounds.x
  val top = bounds.y
  // Edges are inclusive: with left 10 and width 20, x values 10 and 30 both hit.
  return left <= position.x && position.x <= left + width && top <= position.y && position.y <= top + height
}

private fun AttachTarget.attach(event: AttachEvent) {
  // onAttached always runs before onChanged for the same event.
  onAttached(event)
  onChanged(event)
}

/**
 * Visits this node first and only goes on to its descendants when [function] returns
 * [TraversableNode.Companion.TraverseDescendantsAction.ContinueTraversal] for it.
 */
private fun <T : NodeMarker> T.traverseNode(
  function: (T) -> TraversableNode.Companion.TraverseDescendantsAction
) {
  if (function(this) != TraversableNode.Companion.TraverseDescendantsAction.ContinueTraversal) return
  traverseDescendants(function)
}
