/*
 * Wraps an intrinsic measurable so that measuring it yields a fixed-size placeable built from one
 * intrinsic dimension. All intrinsic queries and parentData pass straight through to the wrapped
 * measurable. Only measure adds behaviour: it takes the chosen min or max intrinsic along the
 * selected axis and fills the other axis from the constraints.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMinMax
import androidx.compose.ui.layout.IntrinsicWidthHeight
import androidx.compose.ui.layout.Placeable

// A Measurable that forwards intrinsic queries to the wrapped measurable and, when
// measured, returns a placeable sized by the requested intrinsic dimension
// (width or height, depending on widthHeight).
class IntrinsicSizeMeasurableWrapper(
    private val measurable: IntrinsicMeasurable,
    private val minMax: IntrinsicMinMax,
    private val widthHeight: IntrinsicWidthHeight
) : Measurable {
    override fun minIntrinsicHeight(width: Int) = measurable.minIntrinsicHeight(width)
    override fun minIntrinsicWidth(height: Int) = measurable.minIntrinsicWidth(height)
    override fun maxIntrinsicWidth(height: Int) = measurable.maxIntrinsicWidth(height)
    /**
     * Passing parentData through lets the parent layout read the wrapped child's data as if
     * measuring it directly.
     */
    override val parentData: Any?
        get() = measurable.parentData

    /**
     * The result never depends on minimum constraints: one axis comes from an intrinsic query and
     * the other from the maximum constraint or a fixed fallback.
     */
    override fun measure(constraints: Constraints): Placeable {
        return if (widthHeight == IntrinsicWidthHeight.Width) {
            // The intrinsic width is queried with the maximum height. For example, with Max and a
            // bounded maxHeight of 100, the result is maxIntrinsicWidth(100) wide and 100 tall.
            val width = if (minMax == IntrinsicMinMax.Max)
                measurable.maxIntrinsicWidth(constraints.maxHeight)
            else
                measurable.minIntrinsicWidth(constraints.maxHeight)
            // When height is unbounded, the placeable takes the fixed height 32767 instead of the
            // infinite maximum.
            val height = if (constraints.hasBoundedHeight)
                constraints.maxHeight
            else
                32767
            FixedSizePlaceable(width, height)
        } else {
            // This mirrors the width branch: the intrinsic height is queried with maxWidth, so Min
            // with maxWidth 200 gives minIntrinsicHeight(200) as the height.
            val height = if (minMax == IntrinsicMinMax.Max)
                measurable.maxIntrinsicHeight(constraints.maxWidth)
            else
                measurable.minIntrinsicHeight(constraints.maxWidth)
            // When width is unbounded, the placeable takes the fixed width 32767.
            val width = if (constraints.hasBoundedWidth)
                constraints.maxWidth
            else
                32767
            FixedSizePlaceable(width, height)
        }
    }

    override fun maxIntrinsicHeight(width: Int): Int {
        return measurable.maxIntrinsicHeight(width)
    }
}
