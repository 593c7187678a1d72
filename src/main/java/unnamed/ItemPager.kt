/*
 * A contract for a paged item source. It exposes counts, the visible range, loading state, lookups
 * by index, and an identity key and ID.
 */
package unnamed

interface ItemPager {

    val pageCount: Int
    val size: Int
    val firstVisible: Int
    val lastVisible: Int
    val isLoading: Boolean
    fun getItemAt(index: Int): Any?
    fun setEnabled(enabled: Boolean)
    fun setBounds(left: Int, top: Int, right: Int, bottom: Int)
    val index: Int
    fun getOffsetAt(index: Int): Long
    val key: Any
    val itemId: Long
}
