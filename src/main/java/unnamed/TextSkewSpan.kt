/*
 * Adds skewX to the paint's current text skew when drawing and measuring; overlapping spans
 * accumulate their skews.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

open class TextSkewSpan(private val skewX: Float) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.textSkewX += skewX
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.textSkewX += skewX
    }
}
