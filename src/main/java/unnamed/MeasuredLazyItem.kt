/*
 * Measures and places one lazy-layout item built from one or more placeables. The constructor
 * fixes the main-axis size from the largest placeable. layoutItem, or setBounds, then records the
 * item's offset and the main-axis bounds, and must run before placeItems, which checks minOffset.
 * applyScrollDelta shifts the stored offset and any per-placeable animation along the main axis
 * unless setEnabled(true) has suspended it. placeItems combines offset, animation and
 * reverse-layout mirroring, then places each placeable through the scope.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.r
import androidx.compose.ui.unit.LayoutDirection

class MeasuredLazyItem(
    override val index: Int,
    override val key: Any,
    private val vertical: Boolean,
    private val contentPaddingBefore: Int,
    spacingBefore: Int,
    private val reverseLayout: Boolean,
    private val layoutDirection: LayoutDirection,
    private val spacing: Int,
    private val beforeContentPadding: Int,
    private val placeables: List<r>,
    private val offsetSize: Long,
    private val itemKey: Any?,
    private val animator: LazyLayoutItemAnimator<MeasuredLazyItem>,
    override val constraintOffset: Long,
    override val pageCount: Int,
    override val crossAxisSize: Int,
) : TimedItem, ItemPager {
    /**
     * Bounds set by layoutItem; placements whose base and animated positions both lie beyond one
     * of them trigger animation.n() in placeItems.
     */
    private var minMainAxisOffset: Int = 0
    private var maxMainAxisOffset: Int = 0
    private var scrollInProgress: Boolean = false

    // item properties
    private val mainAxisSize: Int

    /**
     * Total size of the item on the main axis, including the item spacing.
     */
    override val mainAxisSizeWithSpacing: Int

    override val initPosition: Long

    // Main axis layout size; stays Int.MIN_VALUE until the item has been positioned
    private var minOffset: Int = Int.MIN_VALUE

    // state properties
    private var offset: Long = IntOffset.b.a()

    override var xStart: Int = -1
        private set

    override var xEnd: Int = -1
        private set

    override fun isVertical(): Boolean = vertical

    fun isScrollInProgress(): Boolean = scrollInProgress

    override fun setEnabled(visible: Boolean) {
        scrollInProgress = visible
    }

    override fun setBounds(
        beforeContentPadding: Int,
        afterContentPadding: Int,
        mainAxisLayoutSize: Int,
        mainAxisAvailableSize: Int
    ) {
        // Arguments pass through by position: beforeContentPadding becomes lineIndex and
        // afterContentPadding becomes visibleSize, while layoutItem still adds the class field
        // beforeContentPadding to maxMainAxisOffset; cross-axis bounds are reset to -1.
        layoutItem(
            beforeContentPadding,
            afterContentPadding,
            mainAxisLayoutSize,
            mainAxisAvailableSize,
            -1,
            -1
        )
    }

    fun getMainAxisSize(): Int {
        return mainAxisSize
    }

    fun applyScrollDelta(delta: Int) {
        if (isScrollInProgress()) {
            // applied by the user on scroll events
            return
        }

        // Shifts only the main-axis component: a vertical offset (10, 100) with delta -30 becomes
        // (10, 70).
        val previousOffset = getOffset()
        offset = if (isVertical()) {
            IntOffsets.of(
                IntOffset.j(previousOffset),
                IntOffset.k(previousOffset) + delta
            )
        } else {
            IntOffsets.of(
                IntOffset.j(previousOffset) + delta,
                IntOffset.k(previousOffset)
            )
        }

        // Each animated placeable has the value from s() written back through J() shifted by the
        // same delta, so it moves along with the item's base offset.
        for (i in 0 until getPlaceablesCount()) {
            val animation = animator.e(key, i)
            if (animation != null) {
                val offset = animation.s()
                animation.J(
                    if (isVertical()) {
                        IntOffsets.of(
                            IntOffset.j(offset),
                            IntOffset.k(offset) + delta
                        )
                    } else {
                        IntOffsets.of(
                            IntOffset.j(offset) + delta,
                            IntOffset.k(offset)
                        )
                    }
                )
            }
        }
    }

    fun placeItems(scope: r.a) {
        // Throws IllegalArgumentException unless layoutItem or updateStartPosition has set
        // minOffset.
        require(minOffset != Int.MIN_VALUE) { "position() should be called first" }
        repeat(getPlaceablesCount()) { placeableIndex ->
            val placeable = placeables[placeableIndex]
            // With spacing 8 and a placeable 60 tall (vertical), lowerBound is -8 - 60 = -68;
            // upperBound is minOffset plus the class beforeContentPadding, e.g. 800 + 16 = 816.
            val lowerBound = minMainAxisOffset - mainAxisSize(placeable)
            val upperBound = maxMainAxisOffset
            // the beginning position of main axis where we put this item.
            // reversed layout on the horizontal axis uses the right position
            val position = getOffset()

            val finalOffset: Long
            val graphicsLayer: GraphicsLayer?
            val animation = animator.e(key, placeableIndex)
            if (animation != null) {
                finalOffset = IntOffset.n(position, animation.r())
                // n() is called only when the base and animated main-axis offsets are both at or
                // below lowerBound, or both at or above upperBound.
                if (mainAxisOffset(position) <= lowerBound && mainAxisOffset(finalOffset) <= lowerBound ||
                    mainAxisOffset(position) >= upperBound && mainAxisOffset(finalOffset) >= upperBound
                ) {
                    animation.n()
                }
                graphicsLayer = animation.p()
            } else {
                finalOffset = position
                graphicsLayer = null
            }

            // Reverse layout mirrors only the main axis: vertical with minOffset 800, main offset
            // 100 and height 60 gives 800 - 100 - 60 = 640; the cross axis is kept.
            val placementOffset = if (reverseLayout) {
                val x = if (isVertical()) IntOffset.j(finalOffset) else minOffset -
                        IntOffset.j(finalOffset) - mainAxisSize(placeable)
                val y = if (isVertical()) {
                    minOffset - IntOffset.k(finalOffset) - mainAxisSize(
                        placeable
                    )
                } else {
                    IntOffset.k(finalOffset)
                }
                IntOffsets.of(x, y)
            } else {
                finalOffset
            }

            // offsetSize is combined last, and the result is also passed to animation.E before
            // placing.
            val p = IntOffset.n(placementOffset, offsetSize)
            animation?.E(p)

            // Vertical items use scope.z or y and horizontal ones t or s, taking the graphicsLayer
            // overload when an animation supplied one.
            if (isVertical()) {
                if (graphicsLayer != null) {
                    scope.z(placeable, p, graphicsLayer)
                } else {
                    scope.y(placeable, p)
                }
            } else {
                if (graphicsLayer != null) {
                    scope.t(placeable, p, graphicsLayer)
                } else {
                    scope.s(placeable, p)
                }
            }
        }
    }

    fun layoutItem(
        lineIndex: Int,
        visibleSize: Int,
        layoutSize: Int,
        layoutAvailableSize: Int,
        xStart: Int,
        xEnd: Int
    ) {
        // minOffset takes layoutAvailableSize when vertical and layoutSize otherwise; startPx
        // takes the other value.
        minOffset = if (isVertical()) layoutAvailableSize else layoutSize
        val startPx = if (isVertical()) layoutSize else layoutAvailableSize

        // Only vertical RTL items measure from the far edge: startPx 400, visibleSize 20 and
        // contentPaddingBefore 16 give 364; every other case uses visibleSize unchanged.
        val xOffset = if (isVertical() && layoutDirection == LayoutDirection.Rtl) {
            startPx - visibleSize - contentPaddingBefore
        } else {
            visibleSize
        }
        offset = if (isVertical()) {
            IntOffsets.of(xOffset, lineIndex)
        } else {
            IntOffsets.of(lineIndex, xOffset)
        }
        this.xStart = xStart
        this.xEnd = xEnd

        minMainAxisOffset = -spacing
        maxMainAxisOffset = minOffset + beforeContentPadding
    }

    /**
     * Moves minOffset and the upper bound only; offset and lower bound keep their values, and this
     * also satisfies the precondition of placeItems.
     */
    fun updateStartPosition(layoutSize: Int) {
        minOffset = layoutSize
        maxMainAxisOffset = minOffset + beforeContentPadding
    }

    private fun mainAxisOffset(offset: Long): Int {
        return if (isVertical()) IntOffset.k(offset) else IntOffset.j(offset)
    }

    private fun mainAxisSize(placeable: r): Int {
        return if (isVertical()) placeable.M0() else placeable.U0()
    }

    override fun getOffset(): Long = offset

    override fun getItemAt(index: Int): Any? = placeables[index].n()
    override fun getPlaceablesCount(): Int = placeables.size
    override fun getOffsetAt(index: Int): Long = getOffset()

    init {
        var maxSize = 0
        // The main-axis size is the largest placeable's: heights 40 and 60 give 60; with
        // spacingBefore 8 the spaced size is 68, a negative total such as 60 - 100 clamps to 0,
        // and no placeables gives 0.
        for (placeableIndex in 0 until placeables.size) {
            val placeable = placeables[placeableIndex]
            maxSize = maxOf(maxSize, if (isVertical()) placeable.M0() else placeable.U0())
        }
        mainAxisSize = maxSize
        mainAxisSizeWithSpacing = (mainAxisSize + spacingBefore).coerceAtLeast(0)

        if (isVertical()) {
            initPosition = IntSizes.of(contentPaddingBefore, mainAxisSize)
        } else {
            initPosition = IntSizes.of(mainAxisSize, contentPaddingBefore)
        }
    }
}
