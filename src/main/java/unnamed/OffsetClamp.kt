/*
 * Keeps an offset inside a rectangle through a public extension that hands off to a private
 * helper.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

/**
 * Example: Offset(5, -2) in Rect(0, 0, 10, 10) gives Offset(5, 0), because x stays and y is raised
 * to top.
 */
fun Offset.clampOffset(bounds: Rect): Offset = clampOffsetToBounds(offset = this, bounds = bounds)

// Clamps each coordinate into the bounds by plain comparisons, so inverted bounds do not throw.
private fun clampOffsetToBounds(offset: Offset, bounds: Rect): Offset =
    Offset(
        if (offset.x < bounds.left) bounds.left else if (offset.x > bounds.right) bounds.right else offset.x,
        if (offset.y < bounds.top) bounds.top else if (offset.y > bounds.bottom) bounds.bottom else offset.y,
    )
