/*
 * Tree node holding an id, its children, and mutable start and end offsets and anchors.
 */
package unnamed

class TreeNode(
    val id: Int,
    private val children: List<TreeNode>,
    var startOffset: Float?,
    var endOffset: Float?,
    var startAnchor: Anchor?,
    var endAnchor: Anchor?
) : Ready {
    /**
     * True only when this node appears in its own children list; contains uses equals, which for
     * this non-data class is reference identity.
     */
    override val ready: Boolean
        get() = children.contains(this)
}
