/*
 * A shader brush for a linear gradient whose endpoints may refer to the far edges of the drawing
 * area. Each time a shader is needed for a size, infinite endpoint coordinates are swapped for
 * that size's width or height, and finite ones pass through unchanged. Equality and hashing cover
 * all five constructor values, so two brushes built from equal inputs compare equal.
 */
package unnamed

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode

/**
 * Example: start = Offset(0f, Float.POSITIVE_INFINITY) and end = Offset.Zero, drawn at size
 * 100×200, give a gradient from (0, 200) to (0, 0).
 */
internal class LinearGradientBrush(
    private val colors: List<Color>,
    private val stops: List<Float>?,
    private val start: Offset,
    private val end: Offset,
    private val tileMode: TileMode,
) : ShaderBrush() {
    // An infinite coordinate stands for the matching edge of the drawing size.
    override fun createShader(size: Size): Shader = LinearGradientShader(
        from = Offset(
            x = if (start.x == Float.POSITIVE_INFINITY) size.width else start.x,
            y = if (start.y == Float.POSITIVE_INFINITY) size.height else start.y,
        ),
        to = Offset(
            x = if (end.x == Float.POSITIVE_INFINITY) size.width else end.x,
            y = if (end.y == Float.POSITIVE_INFINITY) size.height else end.y,
        ),
        colors = colors,
        colorStops = stops,
        tileMode = tileMode,
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearGradientBrush) return false

        if (colors != other.colors) return false
        if (stops != other.stops) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (tileMode != other.tileMode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = colors.hashCode()
        // A null stops list hashes as 0, which agrees with equals treating two null stops lists as
        // equal.
        result = 31 * result + (stops?.hashCode() ?: 0)
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + tileMode.hashCode()
        return result
    }

    override fun toString(): String {
        // Unspecified offsets are left out of the text rather than printed.
        val startValue = if (start.isSpecified) "start=$start, " else ""
        val endValue = if (end.isSpecified) "end=$end, " else ""

        return "LinearGradient(" +
            "colors=$colors, " +
            "stops=$stops, " +
            startValue +
            endValue +
            "tileMode=$tileMode" +
            ")"
    }
}
