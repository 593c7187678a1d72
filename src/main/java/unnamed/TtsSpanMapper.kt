/*
 * Converts a BaseTtsAnnotation into an Android TtsSpan; a bj4 becomes a verbatim span built from
 * a().
 */
package unnamed

import android.text.style.TtsSpan

fun BaseTtsAnnotation.toTtsSpan(): TtsSpan {
    return when (this) {
        is bj4 -> toVerbatimTtsSpan()
    }
}

fun bj4.toVerbatimTtsSpan(): TtsSpan {
    return TtsSpan.VerbatimBuilder(a()).build()
}
