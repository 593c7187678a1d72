/*
 * Groups the padding, text style, icon size and icon gap for one button size.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

data class ButtonSize(
    val contentPadding: PaddingValues,
    val textStyle: TextStyle,
    val iconSize: Dp,
    val iconSpacing: Dp
) {
    /** The standard sizes under the names the screens use (ButtonDefaults' sizeLarge, sizeMedium, sizeSmall). */
    companion object {
        val Large: ButtonSize @Composable get() = ButtonDefaults.sizeLarge
        val Medium: ButtonSize @Composable get() = ButtonDefaults.sizeMedium
        val Small: ButtonSize @Composable get() = ButtonDefaults.sizeSmall
    }
}
