/*
 * Builds a radial gradient brush whose center and radius are resolved against the actual draw size
 * when the shader is created. An unspecified center becomes the middle of the area, an infinite
 * coordinate becomes the far edge on that axis, and an infinite radius becomes half the shorter
 * side. Equality and hashing cover all five constructor values, so brushes built with the same
 * arguments compare equal.
 */
package unnamed

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode

class RadialGradientShader(
    private val colors: List<Color>,
    private val stops: List<Float>?,
    private val center: Offset,
    private val radius: Float,
    private val tileMode: TileMode
) : ShaderBrush() {
    override fun createShader(size: Size): Shader {
        val centerX = if (center.isUnspecified) {
            size.width / 2
        } else {
            // For example, with size 200x100 and center (infinity, 30), centerX resolves to 200
            // and centerY to 30.
            if (center.x == Float.POSITIVE_INFINITY) size.width else center.x
        }

        val centerY = if (center.isUnspecified) {
            size.height / 2
        } else {
            if (center.y == Float.POSITIVE_INFINITY) size.height else center.y
        }

        // For example, an infinite radius on a 200x100 area becomes 50; a finite radius is used as
        // given.
        val radius =
            if (radius == Float.POSITIVE_INFINITY) size.minDimension / 2 else radius

        return androidx.compose.ui.graphics.RadialGradientShader(
            Offset(centerX, centerY),
            radius,
            colors,
            stops,
            tileMode
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RadialGradientShader) return false

        if (colors != other.colors) return false
        if (stops != other.stops) return false
        if (center != other.center) return false
        if (radius != other.radius) return false
        if (tileMode != other.tileMode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = colors.hashCode()
        // Null stops hash to 0, so they stay distinct from most non-null lists.
        result = 31 * result + (stops?.hashCode() ?: 0)
        result = 31 * result + center.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + tileMode.hashCode()
        return result
    }

    override fun toString(): String {
        val centerStr = if (center.isSpecified) "center=$center, " else ""
        // The center is left out of the text when it is unspecified, and the radius when it is
        // infinite or NaN.
        val radiusStr = if (radius.isFinite()) "radius=$radius, " else ""
        return "RadialGradient(colors=$colors, stops=$stops, $centerStr$radiusStr" +
                "tileMode=$tileMode)"
    }
}
