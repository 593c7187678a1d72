package unnamed

/**
 * A [PagedItemIterator] allow for iterating through a list of [PagedItem]s. When it reaches the end of the
 * list, it will call a [pageLoader] to grab more items and add them to the [loadedItems] list.
 */
class PagedItemIterator(
        private val pageCount: Int,
        private val pageLoader: (Int, PageParams) -> List<PagedItem>,
        val loadedItems: MutableList<PagedItem>
) : Iterator<PagedItem> {
    /**
     * Index of the next page to pass to pageLoader; once it reaches pageCount, no more loading
     * happens.
     */
    private var pageIndex = 0
    /**
     * Position of the next item to return from loadedItems.
     */
    private var itemIndex = 0

    override fun hasNext(): Boolean {
        // Returns true while unread items remain or pages are left to load, even if those
        // remaining pages turn out to be empty.
        return itemIndex < loadedItems.size || pageIndex < pageCount
    }

    override fun next(): PagedItem = nextItem()

    /**
     * @return the next [PagedItem]
     */
    fun nextItem(
        params: PageParams = PageParams()
    ): PagedItem {
        // Items already in loadedItems, including any it held when it was passed in, are returned
        // before any page is loaded.
        return if (itemIndex < loadedItems.size) {
            loadedItems[itemIndex++]
        } else if (pageIndex < pageCount) {
            val items = pageLoader(pageIndex, params)
            // The page counts as consumed whether or not it returned items.
            pageIndex++

            // If the page has no new items. Recursively find the first page that does have items or
            // the end of the list.
            if (items.isEmpty()) {
                // The retry goes through nextItem(params), so every later page in this chain is
                // loaded with the caller's params; past the last page this throws.
                nextItem(params)
            } else {
                loadedItems.addAll(items)
                // The index moves past the first new item because that item is returned directly;
                // for example, with 3 items loaded and a page of [a, b], the list grows to 5,
                // itemIndex becomes 4 and a is returned.
                itemIndex++

                items.first()
            }
        } else {
            // The message reports pageIndex, which by now equals pageCount, not an item index.
            throw IndexOutOfBoundsException("No item returned at index call. Index: $pageIndex")
        }
    }
}
