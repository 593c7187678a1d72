/*
 * Leading-margin span that reserves no margin width. Only when drawing the layout's last line, and
 * only if that line also ends its paragraph, does it shift the canvas right by the sum of the
 * line's left and right indents. A null layout or paint leaves the canvas untouched.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

internal class LastLineIndentSpan : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = 0

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        layout ?: return
        paint ?: return

        val lineIndex = layout.getLineForOffset(start)
        // Both checks must hold: the line must be the layout's final line and must end its
        // paragraph.
        if (lineIndex == (layout.lineCount - 1) && layout.isFinalLineForParagraph(lineIndex)) {
            val left = layout.getLeftIndent(lineIndex, paint)
            val right = layout.getRightIndent(lineIndex, paint)
            val delta = left + right
            if (delta == 0F) return

            // For example, a left indent of 8 and a right indent of 4 shift the canvas 12px; a
            // zero sum returns above without translating.
            canvas!!.translate(delta, 0F)
        }
    }

}
