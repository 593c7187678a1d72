/*
 * The partner grid card's colours that ColorPalette did not hold, under the names the card reads:
 * the "new" label's rose (white text on it stays readable) and the lavender-to-beige of the card's
 * border and tint.
 */
package unnamed

import androidx.compose.ui.graphics.Color

val ColorPalette.MineralRose: Color get() = Color(0xFFD9506F)

val ColorPalette.MochiPaw: Color get() = Color(0xFFB9A7E8)

val ColorPalette.WarmBeige: Color get() = Color(0xFFF1E4CF)
