/*
 * What countCharacters reads to count an emoji sequence once: EmojiCompat's processing, which
 * marks each emoji it knows with an EmojiSpan (CounterSpan), once EmojiCompat is configured and
 * loaded; until then the text comes back unmarked and code points are counted.
 */
package unnamed

import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiSpan

typealias CounterSpan = EmojiSpan

class SpanNormalizer {
    fun normalize(text: CharSequence): CharSequence? =
        if (EmojiCompat.isConfigured() && EmojiCompat.get().loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            EmojiCompat.get().process(text)
        } else {
            text
        }

    companion object {
        val instance = SpanNormalizer()
    }
}
