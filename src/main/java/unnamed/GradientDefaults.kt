/*
 * Shared two-color diagonal gradient whose infinite end offset stretches it to the bottom-right of
 * any filled area.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal val colors: List<Color> = listOf(
    Color(0xFFB7CBFF),
    Color(0xFFFCE0E0),
)

internal val brush: Brush = Brush.linearGradient(
    colors = colors,
    start = Offset.Zero,
    end = Offset.Infinite
)
