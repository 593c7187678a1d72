/*
 * Applies a fixed Typeface to spanned text. Because it is a MetricAffectingSpan, it sets the
 * typeface in both the draw and measure paths, so measured widths match the glyphs that are drawn.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan2(
  private val typeface: Typeface,
) : MetricAffectingSpan() {
  private fun applyTypeface(ds: Paint) {
    ds.setTypeface(typeface)
  }

  override fun updateDrawState(textPaint: TextPaint) {
    applyTypeface(textPaint)
  }

  override fun updateMeasureState(textPaint: TextPaint) {
    applyTypeface(textPaint)
  }
}
