/*
 * The colours that the committed-option photo screens name: CPColor's white and slate (text on the sheet's dark
 * link row, the dimmed points), and AccentColor (the good examples' heading and check marks).
 */
package unnamed

import androidx.compose.ui.graphics.Color

object CPColor {
    val white: Color = ColorPalette.white
    val slate: Color = ColorPalette.gray800
}

val AccentColor: Color = ColorPalette.teal600
