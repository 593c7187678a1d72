/*
 * Callback contract for an input connection: it receives extracted-text, selection, composing-span
 * and cursor-anchor updates, brackets batch edits with begin and end calls, can be closed and
 * reports whether it is active.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.ExtractedText

@ApiMarker
interface InputConnectionListener {
    fun updateExtractedText(
        token: Int,
        text: ExtractedText,
    )

    fun updateSelection(
        selectionStart: Int,
        selectionEnd: Int,
        composingSpanStart: Int,
        composingSpanEnd: Int,
    )

    fun beginBatchEdit()

    fun updateCursorAnchorInfo(cursorAnchorInfo: CursorAnchorInfo)

    fun endBatchEdit()

    fun closeConnection()

    val isActive: Boolean
}
