/*
 * Counts code points, except that each CounterSpan the normalizer attaches to a SpannableString
 * copy counts as one unit. The receiver itself is never changed.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableString

/**
 * Returns the number of things a human would say "that's one character".
 *
 * This means this method can return a different value than [String.length] for arbitrary Unicode strings.
 */
internal fun CharSequence.countCharacters(): Int {
    // fast path: count code points without allocating
    val codePointCount = Character.codePointCount(this, 0, length)
    // let the normalizer attach its spans to a spannable copy of the text
    val normalised = SpanNormalizer.instance.normalize(SpannableString(this))
    if (normalised !is Spannable) {
        // fast path: no spans can be read
        return codePointCount
    }
    val counters = normalised.getSpans(0, normalised.length, CounterSpan::class.java)
    if (counters.isEmpty()) {
        // fast path: there are no counters
        return codePointCount
    }
    val text = this.toString()
    // a span counts as one character, every other code point counts as one as well
    var i = 0
    var counter = 0
    while (i < normalised.length) {
        // A span starting at i makes the walk jump to its end; e.g. a span over 0 to 3 in a 5-unit
        // plain BMP text gives 1 + 2 = 3. If several spans start at i, the first in getSpans order
        // wins.
        val startsCounter = counters.firstOrNull { i == normalised.getSpanStart(it) }
        i = if (startsCounter == null) {
            i + Character.charCount(text.codePointAt(i))
        } else {
            normalised.getSpanEnd(startsCounter)
        }
        ++counter
    }
    return counter
}
