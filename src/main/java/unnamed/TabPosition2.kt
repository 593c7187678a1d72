/*
 * Holds a tab's left edge, width and content width and gives them value equality: equals and
 * hashCode both go field by field through DpUnits, and toString also reports a derived right edge.
 */
package unnamed

class TabPosition2(
  val left: Float,
  val width: Float,
  val contentWidth: Float,
) {
  /**
   * Computed on each read, so left 16 and width 80 pass 96 to DpUnits.of.
   */
  val right: Float get() = DpUnits.of(left + width)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TabPosition2) return false

    if (!DpUnits.areEqual(left, other.left)) return false
    if (!DpUnits.areEqual(width, other.width)) return false
    if (!DpUnits.areEqual(contentWidth, other.contentWidth)) return false

    return true
  }

  override fun hashCode(): Int {
    var result = DpUnits.hash(left)
    result = 31 * result + DpUnits.hash(width)
    result = 31 * result + DpUnits.hash(contentWidth)
    return result
  }

  override fun toString(): String {
    return "TabPosition(left=${DpUnits.format(left)}, right=${DpUnits.format(right)}, width=${DpUnits.format(width)}, contentWidth=${DpUnits.format(contentWidth)})"
  }
}
