/*
 * Places children in one horizontal row where each child overlaps its neighbour by a fixed
 * spacing. measure first measures every child with the minimum constraints removed. It then sizes
 * the row from the summed widths minus the overlaps and chooses placeForward or placeReversed
 * inside layout.
 */
package unnamed

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * 各要素を一定の幅ずつ重ねて横一列に並べる [MeasurePolicy] の実装
 *
 * `reversed == true` の場合は末尾の要素から右詰めで配置する
 *
 * @param reversed 末尾の要素から右詰めで配置する場合は true
 * @param spacing 隣り合う要素が重なる幅
 */
private class SpacedLayoutPolicy(
    private val reversed: Boolean,
    private val spacing: Dp,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // ない場合は空
        if (measurables.isEmpty()) {
            // Returning here also keeps maxOf below from running on an empty list, which would
            // throw.
            return layout(0, 0) {}
        }

        // toInt drops the fraction, so every offset stays a whole pixel.
        val spacingPx = spacing.toPx().toInt()

        // 最小サイズの制約を外して計測
        val placeables = measurables.map {
            val partialConstraints = Constraints(
                minWidth = 0,
                maxWidth = constraints.maxWidth,
                minHeight = 0,
                maxHeight = constraints.maxHeight,
            )
            it.measure(partialConstraints)
        }

        // Example: three 40px children with 10px spacing give 120 - 20 = 100px; a row wider than
        // maxWidth is clamped and its overflow is not counted.
        val width = (placeables.sumOf { it.width } - (spacingPx * (measurables.size - 1)).coerceAtLeast(0))
            .coerceAtMost(constraints.maxWidth)
        val height = placeables.maxOf { it.height }.coerceAtMost(constraints.maxHeight)

        return if (reversed) {
            layout(width, height) { placeReversed(width, placeables, spacingPx, this) }
        } else {
            layout(width, height) { placeForward(placeables, spacingPx, this) }
        }
    }

    private fun placeReversed(
        initialX: Int,
        placeables: List<Placeable>,
        spacingPx: Int,
        scope: Placeable.PlacementScope,
    ) {
        var x = initialX
        // Walks from the last child, starting at the row's right edge. With width 100, three 40px
        // children and 10px spacing, the lefts come out as 60, 30 and 0.
        placeables.asReversed().forEach { placeable ->
            val dx = x - placeable.width
            with(scope) { placeable.place(dx, 0) }
            x = dx + spacingPx
        }
    }

    private fun placeForward(
        placeables: List<Placeable>,
        spacingPx: Int,
        scope: Placeable.PlacementScope,
    ) {
        var x = 0
        placeables.forEach { placeable ->
            with(scope) { placeable.place(x, 0) }
            // Example: with 40px children and 10px spacing, the lefts come out as 0, 30 and 60.
            x += placeable.width - spacingPx
        }
    }
}
