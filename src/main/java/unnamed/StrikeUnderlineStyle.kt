/*
 * Character span that forces the paint's underline and strike-through flags to the two given
 * values, clearing either flag when it is false.
 */
package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle

class StrikeUnderlineStyle(
    private val underline: Boolean,
    private val strikeThrough: Boolean,
) : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {
        tp.isUnderlineText = underline
        tp.isStrikeThruText = strikeThrough
    }
}
