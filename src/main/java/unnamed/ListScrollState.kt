/*
 * Exposes a list's scroll position, layout info and item count, plus a suspending jump to an item
 * index.
 */
package unnamed

internal interface ListScrollState {
    val firstVisibleItemIndex: Int

    val firstVisibleItemScrollOffset: Float

    val layoutInfo: IntPair2

    val itemCount: Int

    val scrollFraction: Float

    suspend fun scrollToItem(index: Int)

}
