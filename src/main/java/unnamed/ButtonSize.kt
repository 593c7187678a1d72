/*
 * Groups a button's padding, text style, and icon size and spacing values.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

data class ButtonSize(
    val contentPadding: Gr2,
    val textStyle: TextStyle,
    val iconSize: dv0,
    val iconSpacing: dv0,
)
