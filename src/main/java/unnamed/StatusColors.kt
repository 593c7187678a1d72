/*
 * The status colours of the group talk screens, by the design names they use: a waiting room is
 * grey, a room in its talk is red, an extended room is blue and an ended room dark grey.
 */
package unnamed

import androidx.compose.ui.graphics.Color

val BASE_01: Color = ColorPalette.gray800
val BASE_03: Color = ColorPalette.gray600
val ESSENTIAL_RED: Color = ColorPalette.red
val EXTEND_INFO: Color = ColorPalette.blue600
