/*
 * Finds the grapheme boundary after or before an index. It prefers EmojiCompat's emoji span when
 * that library is ready, and falls back to the platform's character BreakIterator.
 */
package unnamed

import androidx.emoji2.text.EmojiCompat
import java.text.BreakIterator
import kotlin.math.max

fun nextGraphemeBoundary(text: String, index: Int): Int {
    val compat = loadEmojiCompat()
    compat?.getEmojiEnd(text, index)?.takeIf { boundary -> boundary != -1 }?.let { return it }

    val iterator = BreakIterator.getCharacterInstance()
    iterator.setText(text)

    // following returns BreakIterator.DONE when index is already at the end of text.
    return iterator.following(index)
}

fun previousGraphemeBoundary(text: String, index: Int): Int {
    val compat = loadEmojiCompat()
    // Probes index - 1, the last char before the cursor, clamped to 0 so that index 0 never probes
    // -1.
    compat?.getEmojiStart(text, max(0, index - 1))?.takeIf { boundary -> boundary != -1 }?.let { return it }

    val iterator = BreakIterator.getCharacterInstance()
    iterator.setText(text)

    return iterator.preceding(index)
}

// Returns EmojiCompat only when it is configured and has finished loading.
private fun loadEmojiCompat(): EmojiCompat? {
    if (EmojiCompat.isConfigured()) {
        val compat = EmojiCompat.get()
        if (compat.loadState == 1) {
            return compat
        }
    }

    return null
}
