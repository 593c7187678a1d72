/*
 * Holds a named group of layout nodes with its own position, size, scale, rotation, opacity and
 * modifiers, plus a fixed list of child nodes. Callers reach the children only through childCount,
 * getChild and iteration, so the list itself is never handed out. Equality and hashing take in
 * every property and the children, so two groups built from the same values compare equal.
 */
package unnamed

public class LayoutGroup(
    public val name: String = "",
    public val offsetX: Float = 0f,
    public val offsetY: Float = 0f,
    public val width: Float = 0f,
    public val height: Float = 1f,
    public val scale: Float = 1f,
    public val rotation: Float = 0f,
    public val opacity: Float = 0f,
    public val modifiers: List<LayoutModifier> = emptyItems(),
    private val children: List<SealedBase> = listOf(),
) : SealedBase(), Iterable<SealedBase> {

    public val childCount: Int
        get() = children.size

    /**
     * Indexes straight into the list, so an index outside 0 until childCount throws
     * IndexOutOfBoundsException.
     */
    public fun getChild(index: Int): SealedBase {
        return children[index]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayoutGroup) return false

        if (name != other.name) return false
        if (offsetX != other.offsetX) return false
        if (offsetY != other.offsetY) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (scale != other.scale) return false
        if (rotation != other.rotation) return false
        if (opacity != other.opacity) return false
        if (modifiers != other.modifiers) return false
        if (children != other.children) return false

        return true
    }

    /**
     * Folds in the same fields as equals, in the same order, multiplying by 31 before each
     * addition.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + offsetX.hashCode()
        result = 31 * result + offsetY.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + opacity.hashCode()
        result = 31 * result + modifiers.hashCode()
        result = 31 * result + children.hashCode()
        return result
    }

    // Read-only iterator over the children; remove() is not supported.
    override fun iterator(): Iterator<SealedBase> {
        // Each call returns a new wrapper around the list's own iterator that exposes only hasNext
        // and next.
        return object : Iterator<SealedBase> {
            private val childIterator = children.iterator()

            override fun hasNext(): Boolean = childIterator.hasNext()

            override fun next(): SealedBase = childIterator.next()
        }
    }
}
