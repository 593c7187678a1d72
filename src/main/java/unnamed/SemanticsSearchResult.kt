/*
 * Keeps the root's configuration and the ids of the root.t() nodes that are keys of the given map.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsNode

class SemanticsSearchResult(root: SemanticsNode, predicate: IntObjectMap<SemanticsNodeWithBounds>) {
    val config: SemanticsConfiguration = root.w()

    // Ids of the root's children that are keys of the given map.
    val matchedConfigs: MutableIntSet = mutableIntSetOf()

    init {
        // Only the map's keys are consulted, never its values, and the set collapses repeated ids.
        val children = root.t()
        for (index in 0..<children.size) {
            val node = children[index]
            if (predicate.containsKey(node.id)) {
                matchedConfigs.add(node.id)
            }
        }
    }
}
