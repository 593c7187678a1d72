/*
 * Sets paint alpha from a clamped 0..1 fraction, so 0.5 gives 128; NaN changes nothing.
 */
@file:JvmName("PaintAlpha")

package unnamed

import android.text.TextPaint
import kotlin.math.roundToInt

fun applyAlpha(paint: TextPaint, alpha: Float) {
  if (!alpha.isNaN()) {
    paint.setAlpha((255 * alpha.coerceIn(0F..1F)).roundToInt())
  }
}
