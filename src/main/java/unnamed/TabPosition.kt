/*
 * Stores a tab's left offset, width and content width, and derives the right edge from them.
 */
package unnamed

import androidx.compose.ui.unit.Dp

/**
 * Position and size of a tab.
 *
 * @param left the horizontal offset of the tab.
 * @param width the width of the tab.
 * @param contentWidth the width of the tab's content.
 */
class TabPosition internal constructor(
  val left: Dp,
  val width: Dp,
  val contentWidth: Dp,
) {

  /**
   * Computed on each read rather than stored; for example, left 10.dp and width 40.dp give 50.dp.
   */
  val right: Dp get() = left + width

  /**
   * Only the three stored fields are compared, since right follows from left and width.
   */
  override fun equals(other: Any?) = when {
    this === other -> true
    other !is TabPosition -> false
    left != other.left -> false
    width != other.width -> false
    contentWidth != other.contentWidth -> false
    else -> true
  }

  override fun hashCode(): Int {
    var result = left.hashCode()
    result = 31 * result + width.hashCode()
    result = 31 * result + contentWidth.hashCode()
    return result
  }

  override fun toString() = "TabPosition(left=$left, right=$right, width=$width, contentWidth=$contentWidth)"
}
