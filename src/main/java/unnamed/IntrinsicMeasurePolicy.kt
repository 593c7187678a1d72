/*
 * Lets a layout policy with several slots answer intrinsic size queries by reusing its own
 * measure. Each intrinsic method wraps every measurable so that measuring it reports the requested
 * intrinsic size. It then runs measure in an IntrinsicsMeasureScope built from the query's scope
 * and layout direction, and reads one dimension of the result. An implementer writes only measure,
 * and all four defaults derive from it.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMinMax
import androidx.compose.ui.layout.IntrinsicWidthHeight
import androidx.compose.ui.layout.IntrinsicsMeasureScope
import androidx.compose.ui.layout.MeasureScope

interface IntrinsicMeasurePolicy {

    /**
     * Measures [lists], the measurables grouped by slot, under [constraints]. The width and
     * height of the result are used for the intrinsic sizes below.
     */
    fun MeasureScope.measure(
        lists: List<List<Measurable>>,
        constraints: Constraints
    ): MeasureResult

    /**
     * For a width query, the given height goes in as maxHeight and the result's width comes back.
     * For example, a height of 300 measures with maxHeight 300.
     */
    fun maxIntrinsicWidth(
        scope: IntrinsicMeasureScope,
        lists: List<List<IntrinsicMeasurable>>,
        height: Int
    ): Int {
        // The nested map keeps one list per slot, in the same order, so measure can index slots
        // just as it does in a real pass.
        val newMeasurables = lists.map {list ->
            list.map {
                IntrinsicSizeMeasurableWrapper(
                    it,
                    IntrinsicMinMax.Max,
                    IntrinsicWidthHeight.Width
                )
            }
        }
        return IntrinsicsMeasureScope(scope, scope.layoutDirection).measure(
            newMeasurables,
            Constraints(
                maxHeight = height
            )
        ).width
    }

    /**
     * This follows the same path as maxIntrinsicWidth, but each child answers with its minimum
     * intrinsic width.
     */
    fun minIntrinsicWidth(
        scope: IntrinsicMeasureScope,
        lists: List<List<IntrinsicMeasurable>>,
        height: Int
    ): Int {
        val newMeasurables = lists.map {list ->
            list.map {
                IntrinsicSizeMeasurableWrapper(
                    it,
                    IntrinsicMinMax.Min,
                    IntrinsicWidthHeight.Width
                )
            }
        }
        return IntrinsicsMeasureScope(scope, scope.layoutDirection).measure(
            newMeasurables,
            Constraints(
                maxHeight = height
            )
        ).width
    }

    /**
     * Height queries swap the axes: the width goes in as maxWidth and the result's height is
     * returned.
     */
    fun maxIntrinsicHeight(
        scope: IntrinsicMeasureScope,
        lists: List<List<IntrinsicMeasurable>>,
        width: Int
    ): Int {
        val newMeasurables = lists.map {list ->
            list.map {
                IntrinsicSizeMeasurableWrapper(
                    it,
                    IntrinsicMinMax.Max,
                    IntrinsicWidthHeight.Height
                )
            }
        }
        return IntrinsicsMeasureScope(scope, scope.layoutDirection).measure(
            newMeasurables,
            Constraints(
                maxWidth = width
            )
        ).height
    }

    fun minIntrinsicHeight(
        scope: IntrinsicMeasureScope,
        lists: List<List<IntrinsicMeasurable>>,
        width: Int
    ): Int {
        val newMeasurables = lists.map {list ->
            list.map {
                IntrinsicSizeMeasurableWrapper(
                    it,
                    IntrinsicMinMax.Min,
                    IntrinsicWidthHeight.Height
                )
            }
        }
        return IntrinsicsMeasureScope(scope, scope.layoutDirection).measure(
            newMeasurables,
            Constraints(
                maxWidth = width
            )
        ).height
    }
}
