/*
 * Shifts the text baseline by scaleFactor times the font ascent, the same way for measuring and
 * for drawing.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

open class BaselineShiftSpan(private val scaleFactor: Float) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        // Ascent is negative, so a positive scaleFactor raises the text.
        textPaint.baselineShift += ceil(textPaint.ascent() * scaleFactor).toInt()
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift += ceil(textPaint.ascent() * scaleFactor).toInt()
    }
}
