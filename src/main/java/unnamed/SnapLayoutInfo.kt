/*
 * Holds a snapshot of a list's visible items and viewport, and lets a small scroll be applied in
 * place through consumeScroll instead of measuring the list again. consumeScroll runs its checks
 * in a fixed order: the list has items, the running scroll total stays in range, the first item's
 * fractional offset stays within half a unit, and the edge items have room to move. Only when
 * every check passes does it change firstItemOffset, consumedScroll and canScrollForward and shift
 * the visible, up and down items. Width, height and the other measure members come from the
 * delegated Measurable2.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation

internal class SnapLayoutInfo(
    override val visibleItems: List<ItemInfo>,
    override val viewportStartOffset: Int,
    override val viewportEndOffset: Int,
    override val itemSpacingAfter: Int,
    override val orientation: Orientation,
    override val reverseStartOffset: Int,
    override val afterContentPadding: Int,
    override val isReverseLayout: Boolean,
    override val mainAxisViewportSize: Int,
    val firstVisibleItem: ItemInfo?,
    val lastVisibleItem: ItemInfo?,
    firstItemOffset: Float,
    consumedScroll: Int,
    canScrollForward: Boolean,
    override val snapOffsetForItem: androidx.compose.foundation.gestures.snapping.h,
    // width, height and the remaining measure members are delegated to it
    layoutInfo: Measurable2,
    private val isEmpty: Boolean,
    private val upItems: List<ItemInfo> = emptyList(),
    private val downItems: List<ItemInfo> = emptyList(),
    private val density: U90
) : ListLayoutInfo, Measurable2 by layoutInfo {

    /**
     * This and the next two properties are changed only by a successful consumeScroll.
     */
    var firstItemOffset: Float = firstItemOffset
        private set

    var consumedScroll: Int = consumedScroll
        private set

    var canScrollForward: Boolean = canScrollForward
        private set

    /**
     * Rebuilt from the delegated width and height on every read.
     */
    override val viewportSize: IntSize
        get() = IntSize(width, height)

    override val beforeContentPadding: Int
        get() = -reverseStartOffset

    /**
     * True once the first visible item is past index 0 or any scroll has been consumed. A null
     * first item counts as index 0.
     */
    fun hasScrolledItems(): Boolean {
        return (firstVisibleItem?.index ?: 0) != 0 || consumedScroll != 0
    }

    // Applies the scroll to the current layout without remeasuring; returns whether that was possible.
    fun consumeScroll(scroll: Int): Boolean {
        // The sum of both viewport offsets. It bounds the running scroll total and scales a scroll
        // in pixels to a fraction.
        val totalSize = viewportEndOffset + viewportStartOffset
        if (isEmpty) {
            return false
        }
        if (visibleItems.isEmpty() || firstVisibleItem == null) {
            return false
        }
        // including previously consumed scroll
        val consumedScroll = this.consumedScroll - scroll
        // The new total must stay in [0, totalSize). For example, with totalSize 1000 and
        // consumedScroll 100, a scroll of 40 leaves 60 and passes, but a scroll of 150 gives -50
        // and is rejected.
        if (consumedScroll < 0 || consumedScroll >= totalSize) {
            return false
        }
        // In the same example, a scroll of 40 becomes a fraction of 0.04.
        val normalizedScroll = if (totalSize != 0) {
            scroll.toFloat() / totalSize
        } else {
            0f
        }
        // Continuing the example, a firstItemOffset of 0.2 becomes 0.16, which passes the
        // half-unit check below.
        val firstItemScroll = this.firstItemOffset - normalizedScroll
        if (lastVisibleItem == null) {
            return false
        }

        // the offset of the first item has to stay within (-0.5, 0.5)
        if (firstItemScroll >= 0.5f || firstItemScroll <= -0.5f) {
            return false
        }

        // A scroll of zero takes the forward branch, where the margin must be strictly greater
        // than zero.
        val hasEnoughItems = if (scroll < 0) {
            // is there enough space before the first or the last item changes
            visibleItems.first().run {
                minOf(
                    offset + totalSize - reverseStartOffset,
                    visibleItems.last().run { offset + totalSize - afterContentPadding }
                ) > -scroll
            }
        } else {
            // is there enough space before the first or the last item changes
            visibleItems.first().run {
                minOf(
                    reverseStartOffset - offset,
                    afterContentPadding - visibleItems.last().offset
                ) > scroll
            }
        }
        if (!hasEnoughItems) {
            return false
        }

        // State is written only after every check has passed, so a false return leaves this object
        // unchanged.
        this.firstItemOffset -= normalizedScroll
        this.consumedScroll -= scroll

        // The up and down item lists are shifted by the same raw scroll as the visible items, so
        // all three move together.
        for (index in 0 until visibleItems.size) {
            visibleItems[index].scroll(scroll)
        }
        for (index in 0 until upItems.size) {
            upItems[index].scroll(scroll)
        }
        for (index in 0 until downItems.size) {
            downItems[index].scroll(scroll)
        }

        // A positive scroll sets the flag to true. This method never clears it.
        if (!canScrollForward && scroll > 0) {
            this.canScrollForward = true
        }

        return true
    }
}
