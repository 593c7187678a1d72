/*
 * Computes a glyph line height from integer font metrics.
 */
package unnamed

import android.graphics.Paint

object FontMetricsUtil {

    fun getFontHeight(fmi: Paint.FontMetricsInt): Int {
        // Ascent is negative above the baseline, so ascent -20 and descent 5 give 25.
        return fmi.descent - fmi.ascent
    }
}
