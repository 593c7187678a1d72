/*
 * Produces a rectangular path covering the right-hand part of a given size, computed as the
 * difference of two rectangles.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation

internal object CurvePathBuilder {
    // The full rectangle minus a copy of it shifted left by the share of the width not covered by curveRate
    @JvmStatic
    fun buildCurvePath(size: Size, curveRate: Float): Path {
        val path = Path()
        path.addRect(Rect(Offset.Zero, size))

        // The shifted rectangle ends at width*curveRate. With width 100 and rate 0.3 it spans -70
        // to 30, leaving x from 30 to 100; a rate of 1 leaves an empty path and a rate of 0 leaves
        // the full rectangle.
        val path2 = Path()
        path2.addRect(
            Rect(
                Offset(
                    -(size.width - (size.width * curveRate)),
                    0f
                ),
                size
            )
        )

        var finalPath = Path.combine(PathOperation.Difference, path, path2)
        return finalPath
    }
}
