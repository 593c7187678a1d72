/*
 * Holds one measured line of lazy grid items and places them. Its main-axis size comes from the
 * largest item, and layoutItems looks up each item's cross-axis position in LayoutPositions by a
 * running span slot.
 */
package unnamed

class GroupLayout constructor(
  val index: Int,
  val items: Array<MeasuredLazyItem>,
  private val positions: LayoutPositions,
  private val itemConfigs: List<GridItemSpan>,
  private val reversed: Boolean,
  private val padding: Int,
) {
  /**
   * Largest mainAxisSize among the items, or 0 when there are none.
   */
  val maxSize: Int = run {
    var max = 0
    for (item in items) {
      max = maxOf(max, item.mainAxisSize)
    }
    max
  }
  /**
   * Never below zero, so padding -10 with maxSize 4 gives 0.
   */
  val totalSize = (maxSize + padding).coerceAtLeast(0)

  val isEmpty: Boolean
    get() = items.isEmpty()

  fun layoutItems(mainAxisOffset: Int, crossAxisOffset: Int, layoutWidth: Int): Array<MeasuredLazyItem> {
      // Each item starts at the slot where the spans of the previous items end
      var slot = 0
      items.forEachIndexed { index, measuredItem ->
          val itemSpan = GridItemSpan.toIntImpl(this.itemConfigs[index].packedValue)
          val spanPos = this.positions.offsets()[slot]

          measuredItem.initPosition(
              orientation = mainAxisOffset,
              span = spanPos,
              mainAxisOffset = crossAxisOffset,
              crossAxisLayoutSize = layoutWidth,
              lane = if (reversed) this.index else slot,
              group = if (reversed) slot else this.index
          )
          // An item of span 2 at slot 0 puts the next item at slot 2.
          slot += itemSpan
      }

      return items
  }

}
