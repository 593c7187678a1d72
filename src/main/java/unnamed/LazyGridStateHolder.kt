/*
 * Tracks the lazy grid's scroll position. The first visible index and scroll offset are observable
 * int states, and lastKey is the key of the first visible item from the last layout.
 * updateIndexAndOffset is the shared write path: it rejects negative indices, then updates the
 * index, the PageRangeState and the offset together. Layout results go through
 * updateFromLayoutInfo. updateIndexForKey later uses the remembered key to move the index when
 * items shift.
 */
package unnamed

class LazyGridStateHolder(firstVisibleIndex: Int, scrollOffset: Int) {
    private val firstVisibleIndex = IntStateFactory.mutableIntStateOf(firstVisibleIndex)
    private val scrollOffset = IntStateFactory.mutableIntStateOf(scrollOffset)
    private var lastKey: Any? = null
    private var isInitialized: Boolean = false
    /**
     * Seeded with the initial index, and kept in step with it by updateIndexAndOffset.
     */
    val indexAnimation: PageRangeState =
        PageRangeState(firstVisibleIndex, 30, 100)

    fun getFirstVisibleIndex(): Int = firstVisibleIndex.getIntValue()

    fun getScrollOffset(): Int = scrollOffset.getIntValue()

    fun snapTo(index: Int, scrollOffset: Int) {
        updateIndexAndOffset(index, scrollOffset)
        // Clearing the key stops a later updateIndexForKey from locating the item that was first
        // before the snap.
        lastKey = null
    }

    private fun updateIndexAndOffset(index: Int, scrollOffset: Int) {
        require(index >= 0) { "Index should be non-negative ($index)" }
        updateIndex(index)
        indexAnimation.setIndex(index)
        updateScrollOffsetState(scrollOffset)
    }

    /** Updates the first visible item index */
    fun updateIndex(index: Int) {
        firstVisibleIndex.applyValue(index)
    }

    /**
     * Updates the index and scroll offset from the lazy list measure result.
     */
    fun updateFromLayoutInfo(info: LazyListMeasureResult) {
        val lastKey = info.firstItem?.key
        this.lastKey = lastKey

        // Latch: no position is applied until a result with currentPage > 0 arrives. After that,
        // every later result applies, page 0 included, while earlier ones only record the key.
        if (isInitialized || info.currentPage > 0) {
            isInitialized = true
            val scrollOffset = info.scrollOffset
            check(scrollOffset >= 0f) { "scrollOffset should be non-negative ($scrollOffset)" }

            // A result with no first item resets the index to 0.
            updateIndexAndOffset(info.firstItem?.index ?: 0, scrollOffset)
        }
    }

    private fun updateScrollOffsetState(value: Int) {
        scrollOffset.applyValue(value)
    }

    fun setScrollOffset(scrollOffset: Int) {
        check(scrollOffset >= 0f) { "scrollOffset should be non-negative ($scrollOffset)" }
        updateScrollOffsetState(scrollOffset)
    }

    fun updateIndexForKey(itemProvider: LazyGridItemProvider, index: Int): Int {
        val newUpdatedIndex = itemProvider.indexOfHint(lastKey, index)

        // Example: index 5 with the key now at 7 sets the first visible index to 7 and returns 7.
        if (index != newUpdatedIndex) {
            updateIndex(newUpdatedIndex)
            indexAnimation.setIndex(newUpdatedIndex)
        }

        return newUpdatedIndex
    }
}
