/*
 * Static wrapper that fills the caller's Rect with the Paint bounds of text from start to end.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Rect

private object TextBoundsHelper {
    @JvmStatic
    fun measureTextBounds(
        paint: Paint,
        charSequence: CharSequence,
        start: Int,
        end: Int,
        bounds: Rect,
    ) = paint.getTextBounds(charSequence, start, end, bounds)
}
