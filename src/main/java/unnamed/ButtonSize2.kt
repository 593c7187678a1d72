/*
 * Groups the padding, text style, icon size and icon gap for one button size.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

data class ButtonSize(
    val contentPadding: PaddingValues,
    val textStyle: TextStyle,
    val iconSize: Dp,
    val iconSpacing: Dp
)
