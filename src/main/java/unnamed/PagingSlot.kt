/*
 * Describes a paging slot: start, index and end positions with a key.
 */
package unnamed

interface PagingSlot {
    val start: Int

    val index: Int

    val end: Int

    val key: Any
}
