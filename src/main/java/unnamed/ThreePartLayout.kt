/*
 * Measures a main child, then sizes two overlay children no larger than it and pins them to its
 * start and end edges.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Sizes the layout to its first child and places the second and third children,
 * limited to that size, at its start and end edges.
 */
internal object ThreePartLayout : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The first child gets the incoming constraints and alone sets the layout size. With fewer
        // than three children, the index reads throw.
        val content = measurables[0].measure(constraints)
        val looseConstraints = constraints.copy(
            maxHeight = content.height,
            maxWidth = content.width,
        )
        val top = measurables[1].measure(looseConstraints)
        val bottom = measurables[2].measure(looseConstraints)

        return layout(content.width, content.height) {
            content.placeRelative(0, 0)
            top.placeRelative(0, 0)
            // placeRelative mirrors positions in right-to-left layouts, so the last child stays
            // flush with the end edge.
            bottom.placeRelative(content.width - bottom.width, 0)
        }
    }
}
