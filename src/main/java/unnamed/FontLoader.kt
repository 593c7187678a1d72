/*
 * Declares a default value plus blocking and suspending ways to load a font.
 */
package unnamed

import androidx.compose.ui.text.font.e

internal interface FontLoader {
    val default: Any?

    fun loadFont(font: e): Any?

    suspend fun loadFontAsync(font: e): Any?
}
