/*
 * A brush that paints a single color. applyTo writes the color into the paint and clears any
 * shader, and equality depends only on the color.
 */
package unnamed

/**
 * An immutable color brush.
 */
class SolidColor private constructor(
    val value: Color,
) : GradientBrushes() {

    override fun applyTo(
        size: Size,
        p: PaintDelegate,
        alpha: Float,
    ) {
        // The alpha argument scales the color's own alpha: a color alpha of 0.5 with alpha 0.4
        // gives 0.2. An alpha of exactly 1 keeps the color as it is.
        val colorToUse =
            if (alpha == 1.0f) {
                value
            } else {
                value.copy(alpha = value.getAlpha() * alpha)
            }
        p.setColorLong(colorToUse.value)

        // Clearing a shader left by an earlier brush lets the plain color apply.
        if (p.getShader() != null) {
            p.setShader(null)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SolidColor) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "SolidColor(value=$value)"
    }
}
