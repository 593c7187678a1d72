/*
 * The pale cream that the community detail fills its category label and its joined (leave) button with.
 */
package unnamed

import androidx.compose.ui.graphics.Color

val Cream50: Color = Color(0xFFFFF8E8)
