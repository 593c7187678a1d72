/*
 * Callbacks for list insertions, removals and moves, plus a range-selection check.
 */
package unnamed

interface RangeListener {
    fun canSelectRange(start: Int, end: Int): Boolean
    fun onItemsInserted(start: Int, count: Int)
    fun onItemRemoved(index: Int)
    fun onItemsMoved(from: Int, to: Int)
}
