/*
 * Wraps a Typeface in a new TypefaceSpan on every call, for styling text.
 */
package unnamed

import android.graphics.Typeface
import android.text.style.TypefaceSpan

internal object TypefaceSpanFactory {
    fun create(typeface: Typeface): TypefaceSpan {
        return TypefaceSpan(typeface)
    }
}
