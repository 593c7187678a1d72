/*
 * Lets a Compose Layout take its width from children it never draws, so invisible content can
 * reserve horizontal space.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

// Sizes the layout to the widest child and the last child's height; only the last child is placed.
internal object MaxHeightMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Every child gets the parent's constraints unchanged, so each one reports its natural
        // width, capped by the allowed maximum.
        val placeables = measurables.map { it.measure(constraints) }
        // At least one child is needed, because an empty list has no maximum width and no last
        // index.
        val maxWidth = placeables.maxOf { it.width }
        return layout(
            maxWidth,
            placeables[placeables.size-1].height
        ) {
            placeChild(
                placeables, placeables.size-1,
                this
            )
        }
    }

    /**
     * Places the chosen child at the layout's top-left corner.
     */
    private fun Placeable.PlacementScope.placeChild(
        placeables: List<Placeable>,
        index: Int,
        scope: Placeable.PlacementScope
    ) = placeables[index].place(0, 0)
}
