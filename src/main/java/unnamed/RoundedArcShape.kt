/*
 * Builds the outline of a dome sitting on a rectangle. A half-ellipse arc forms the top and joins
 * a rectangle that fills the rest of the bounds. arcHeight and arcWidth are added straight to
 * pixel coordinates.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class RoundedArcShape(
    private val arcHeight: Float = 160f,
    private val arcWidth: Float = 60f,
) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val rect = size.toRect()
        return Outline.Generic(
            Path().apply {
                // The oval is arcWidth wider on each side and twice arcHeight tall, and sweeping
                // 180 degrees from 180 draws its upper half. With a size of 400x600 and the
                // defaults, the arc runs from (-60,160) over (200,0) to (460,160).
                addArc(
                    Rect(
                        rect.left - arcWidth,
                        rect.top,
                        rect.right + arcWidth,
                        rect.top + (arcHeight * 2),
                    ),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = 180f,
                )
                // The rectangle starts at arcHeight, where the arc's ends lie, so the dome meets
                // it.
                addRect(rect.copy(top = rect.top + arcHeight))
            },
        )
    }
}
