/*
 * Derives a shared TextStyle from the defaults, adding platformTextStyle() and centered line
 * height with no trimming at the first or last line.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle

private val lineHeightStyle =
    LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
    )

val textStyle: TextStyle =
    TextStyle.Default.copy(
        platformStyle = platformTextStyle(),
        lineHeightStyle = lineHeightStyle,
    )
