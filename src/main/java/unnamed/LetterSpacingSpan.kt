/*
 * Span that applies a fixed letter spacing, given in the same pixel units as textSize, to both
 * drawing and measuring so that layout and rendering agree.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(
    private val letterSpacing: Float
) : MetricAffectingSpan() {
    private fun applyLetterSpacing(paint: TextPaint) {
        // Converts the absolute spacing into ems of the scaled text size
        val size = paint.textSize * paint.textScaleX
        // A zero size would give a non-finite value, so the paint is then left unchanged; for
        // example, spacing 2 at size 20 and scale 1 gives 0.1 em.
        if (size != 0f) {
            paint.letterSpacing = letterSpacing.div(size)
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        applyLetterSpacing(paint)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyLetterSpacing(paint)
    }
}
