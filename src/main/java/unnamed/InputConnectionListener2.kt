/*
 * Callback contract for input-method connection events: extracted text, selection and candidate
 * ranges, input resets, cursor anchor info and disconnection, plus an active check.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.ExtractedText

interface InputConnectionListener2 {
    fun onExtractedTextChanged(token: Int, text: ExtractedText)
    fun onUpdateSelection(selStart: Int, selEnd: Int, candStart: Int, candEnd: Int)
    fun onResetInput()
    fun onCursorAnchorInfoChanged(info: CursorAnchorInfo)
    fun onDisconnect()
    fun isActive(): Boolean
}
