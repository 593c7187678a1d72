/*
 * Supplies an Outline for a component that leaves out the leading fraction of its width (0.2 by
 * default), so an icon drawn over its neighbour's edge is cut where they overlap.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class FractionOutlineShape(
    private val fraction: Float = 0.2f
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        return Outline.Rectangle(Rect(size.width * fraction, 0f, size.width, size.height))
    }
}
