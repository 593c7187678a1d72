/*
 * Stores a tab's left edge and width as Dp values and derives the right edge on demand.
 */
package unnamed

/**
 * Holds the position of a tab.
 *
 * @property left left edge of the tab.
 * @property width horizontal distance between left and right borders of the tab.
 */
class TabPosition(val left: Dp, val width: Dp) {
    /**
     * Calculates the right edge of the tab.
     */
    val right: Dp get() = left + width

    /**
     * Equality uses only left and width, because right is computed from them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabPosition) return false

        if (left != other.left) return false
        if (width != other.width) return false

        return true
    }

    /**
     * Uses the same two fields as equals, mixed with the multiplier 31, so equal positions always
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + width.hashCode()
        return result
    }

    /**
     * Prints the derived right edge too, e.g. left 16.dp with width 80.dp shows right=96.dp.
     */
    override fun toString(): String {
        return "TabPosition(left=$left, right=$right, width=$width)"
    }
}
