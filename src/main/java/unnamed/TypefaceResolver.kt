/*
 * Resolves an Android Typeface for a font weight and integer style, optionally within a font
 * family.
 */
package unnamed

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight

interface TypefaceResolver {
    fun resolve(fontWeight: FontWeight, fontStyle: Int): Typeface
    fun resolve(
        fontFamily: androidx.compose.ui.text.font.FontFamily,
        fontWeight: FontWeight,
        fontStyle: Int,
    ): Typeface
}
