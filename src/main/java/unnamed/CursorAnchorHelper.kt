/*
 * Adds to a CursorAnchorInfo builder the bounds of every text line that a rectangle spans,
 * returning the same builder for chaining.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo

/**
 * Helper for updating cursor anchors based TextLayoutResult and Rect.
 */
internal object CursorAnchorHelper {
    @JvmStatic
    fun CursorAnchorInfo.Builder.addLineBounds(
        layoutResult: TextLayoutResult,
        rect: Rect2,
    ): CursorAnchorInfo.Builder {
        // An empty rectangle adds no line bounds.
        if (rect.isEmpty) return this

        // rect.top and rect.bottom are used as text offsets; the inclusive loop then reports every
        // line from the first to the last.
        val topLine = layoutResult.getLineForOffset(rect.top)
        val bottomLine = layoutResult.getLineForOffset(rect.bottom)

        for (line in topLine..bottomLine) {
            addVisibleLineBounds(
                layoutResult.getLineLeft(line),
                layoutResult.getLineTop(line),
                layoutResult.getLineRight(line),
                layoutResult.getLineTop(line) + layoutResult.getLineHeight(line)
            )
        }
        return this
    }
}
