/*
 * The icons' tints that screens read as IconTheme.colors (the sort-order picker's check mark).
 */
package unnamed

import androidx.compose.ui.graphics.Color

object IconTheme {
    val colors = IconThemeColors()
}

class IconThemeColors(val checkMark: Color = ColorPalette.tealMain)
