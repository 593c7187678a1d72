/*
 * Colour of a text field's placeholder text.
 */
package unnamed

import androidx.compose.ui.graphics.Color

val PlaceholderTextColor: Color = ColorPalette.gray500
