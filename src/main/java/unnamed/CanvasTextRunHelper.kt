/*
 * Lets text runs be drawn from either a CharSequence or a CharArray through one helper object,
 * passing every argument straight to Canvas.drawTextRun. The start and end indexes pick the
 * characters drawn, while contextStart and contextEnd give the wider span used for shaping.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint

internal object CanvasTextRunHelper {
    fun drawTextRun(
        canvas: Canvas,
        sequence: CharSequence,
        start: Int,
        end: Int,
        contextStart: Int,
        contextEnd: Int,
        x: Float,
        y: Float,
        isRtl: Boolean,
        paint: Paint
    ) {
        canvas.drawTextRun(sequence, start, end, contextStart, contextEnd, x, y, isRtl, paint)
    }

    fun drawTextRunChars(
        canvas: Canvas,
        chars: CharArray,
        start: Int,
        end: Int,
        contextStart: Int,
        contextEnd: Int,
        x: Float,
        y: Float,
        isRtl: Boolean,
        paint: Paint
    ) {
        canvas.drawTextRun(chars, start, end, contextStart, contextEnd, x, y, isRtl, paint)
    }
}
