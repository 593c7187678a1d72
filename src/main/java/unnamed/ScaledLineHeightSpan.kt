/*
 * Forces each line under the span to a fixed pixel height by rewriting the font metrics that text
 * layout passes in.
 */
package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil

/**
 * Custom line-height.
 */
public class ScaledLineHeightSpan(private val lineHeight: Float) : LineHeightSpan {

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanStartV: Int,
        currentLineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        val height = FontMetricsUtils.height(fm)
        // A zero or negative height would make the scale ratio infinite or flip its sign, so the
        // metrics are left as they are.
        if (height <= 0) {
            return
        }
        val targetHeight = ceil(lineHeight).toInt()
        // Scale the descent proportionally, then place the ascent so the line spans the target height.
        fm.descent = ceil(fm.descent.toDouble() * (targetHeight * 1.0f / height)).toInt()
        // With height 20, descent 5 and lineHeight 30.4, the target is 31, the descent becomes
        // ceil(7.75) = 8, and the ascent becomes -23.
        fm.ascent = fm.descent - targetHeight
    }
}
