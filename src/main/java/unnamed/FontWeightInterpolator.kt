/*
 * Blends two font weights by a fraction.
 */
package unnamed

import androidx.compose.ui.text.font.FontWeight

object FontWeightInterpolator {
    fun lerp(start: FontWeight, stop: FontWeight, fraction: Float): FontWeight {
        // The result is clamped to 1..1000 because FontWeight rejects weights outside that range.
        val weight =
            lerpInt(start.weight, stop.weight, fraction)
                .coerceIn(1, 1000)
        return FontWeight(weight)
    }
}
