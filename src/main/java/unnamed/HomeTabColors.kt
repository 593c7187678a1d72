/*
 * The home tab row's label colours (also its indicator's): the selected tab in the palette's near
 * black, the others in its mid grey. Written from HomeScreen's calls; the shades are a guess.
 */
package unnamed

import androidx.compose.ui.graphics.Color

val TabSelectedColor: Color = ColorPalette.nearBlack

val TabUnselectedColor: Color = ColorPalette.gray600
