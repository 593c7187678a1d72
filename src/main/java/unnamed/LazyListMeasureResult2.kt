/*
 * Wraps a measured lazy-list layout that forwards its size, listener, span counts and invalidation
 * to a delegate Measurable2. It keeps mutable scroll state (positionOffset, hasScrolled,
 * lastScrollDelta) that only scrollBy changes. scrollBy moves every visible item by the delta in
 * place, but only when its bounds checks pass.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.snapping.e

class LazyListMeasureResult2(
    val state: GroupLayout?,
    positionOffset: Int,
    hasScrolled: Boolean,
    lastScrollDelta: Float,
    private val delegate: Measurable2,
    private val isLocked: Boolean,
    private val scope: U90,
    val density: DensityConversions,
    val startPadding: Int,
    val placeablesProvider: (Int) -> List<Pair<Int, C70>>,
    private val items: List<MeasuredLazyItem>,
    private val _viewportStartOffset: Int,
    private val _viewportEndOffset: Int,
    private val _afterContentPadding: Int,
    private val reverseLayout: Boolean,
    override val orientation: Orientation,
    private val _beforeContentPadding: Int,
    private val viewportEndPadding: Int
) :
    mA1, Measurable2 {
    /**
     * Offset into the current layout. Only scrollBy changes it, by subtracting the delta.
     */
    var positionOffset: Int = positionOffset
        private set
    /**
     * Becomes true on the first accepted positive delta and never goes back to false.
     */
    var hasScrolled: Boolean = hasScrolled
        private set
    /**
     * Delta of the last accepted scrollBy call, as a Float. Rejected calls leave it unchanged.
     */
    var lastScrollDelta: Float = lastScrollDelta
        private set

    /**
     * Width and height of the delegate, packed into one Long by Wp1.a.
     */
    override val size: Long
        get() = Wp1.a(
            delegate.width,
            delegate.height
        )

    /**
     * True when the state index is nonzero or positionOffset is nonzero. A null state counts as
     * index 0, so a null state with offset 0 gives false.
     */
    fun canScrollBackward(): Boolean {
        var boolean = false
        if ((state?.index ?: 0) != 0 || positionOffset != 0) {
            boolean = true
        }
        return boolean
    }

    // Shifts the visible items in place when the delta keeps the current layout valid.
    fun scrollBy(i: Int): Boolean {
        // Stays false whenever any check below fails, and then no state is touched.
        var result = false
        if (!this.isLocked && this.items.isNotEmpty()) {
            val layout = this.state
            if (layout != null) {
                val totalSize = layout.totalSize
                // Example: with offset 10 and i = 4, newOffset is 6. That passes when totalSize
                // exceeds 6, while i = 11 gives -5 and is rejected.
                val newOffset = this.positionOffset - i
                if (newOffset >= 0 && newOffset < totalSize) {
                    val firstItem = this.items.first()
                    val lastItem = this.items.last()
                    // Both edge items must be idle, and the room left at the first and last items,
                    // measured with e.a for the orientation, must be strictly larger than the
                    // delta's magnitude. The side checked depends on the sign of i.
                    if (!firstItem.isScrollInProgress() && !lastItem.isScrollInProgress() && (if (i < 0) Math.min(
                            firstItem.offsetSize + e.a(
                                firstItem,
                                this.orientation
                            ) - this.beforeContentPadding,
                            lastItem.offsetSize + e.a(
                                lastItem,
                                this.orientation
                            ) - this.viewportStartOffset
                        ) > (-i) else Math.min(
                            this.beforeContentPadding - e.a(firstItem, this.orientation),
                            this.viewportStartOffset - e.a(
                                lastItem,
                                this.orientation
                            )
                        ) > i)
                    ) {
                        // The offset and every item move by the same delta, so they stay
                        // consistent with each other.
                        this.positionOffset -= i
                        for (item in this.items) {
                            item.applyScrollDelta(i)
                        }
                        this.lastScrollDelta = i.toFloat()
                        // A negative delta never sets hasScrolled.
                        if (!this.hasScrolled && i > 0) {
                            this.hasScrolled = true
                        }
                        result = true
                    }
                }
            }
        }
        return result
    }

    override val height: Int
        get() {

            return delegate.height
        }
    override val width: Int
        get() {

            return delegate.width
        }

    override fun getListener(): Function1<of3, Unit> {
        return delegate.getListener()
    }

    override fun getSpanCounts(): Map<T8, Int> {
        return delegate.getSpanCounts()
    }

    override fun invalidate() {
        delegate.invalidate()
    }

    override val firstVisibleIndex: Int
        get() = _beforeContentPadding
    override val viewportStartOffset: Int
        get() = _viewportEndOffset
    override val viewportEndOffset: Int
        get() = -_viewportStartOffset
    override val beforeContentPadding: Int
        get() = _viewportStartOffset
    override val afterContentPadding: Int
        get() = _afterContentPadding
    override val spacing: Int
        get() = viewportEndPadding
    override val visibleItemsInfo: List<MeasuredLazyItem>
        get() = items

}
