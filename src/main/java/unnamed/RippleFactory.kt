/*
 * Chooses ripple styles and colors from a color's luminance and a dark flag; both methods split at
 * luminance 0.5, and the non-dark style ignores the color.
 */
package unnamed

import androidx.compose.material.RippleKt

internal object RippleFactory {
    fun createRipple(color: Color, dark: Boolean): RippleStyle {
        return if (dark) {
            if (color.luminance() > 0.5) RippleKt.b() else RippleKt.c()
        } else RippleKt.a()
    }

    fun adjustAlpha(color: Color, dark: Boolean): Color {
        val luminance: Float = color.luminance()
        return if (!dark && luminance < 0.5) Color.White else color
    }
}
