/*
 * The app's single text: Material Text at the given font size, which shrinks by a tenth a step,
 * down to minFontSize, while the text overflows its lines or width. AppFontSizes holds the
 * smallest size that text may shrink to (AppTheme.fontSizes).
 */
package unnamed

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

object AppFontSizes {
    val minimum: TextUnit = 10.sp
}

@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    minFontSize: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) {
    var size by remember(text, fontSize) { mutableStateOf(fontSize) }
    Text(
        text = text,
        modifier = modifier,
        fontSize = size,
        maxLines = maxLines,
        onTextLayout = { layout ->
            if (layout.hasVisualOverflow && size.isSpecified && minFontSize.isSpecified && size.value * 0.9f >= minFontSize.value) {
                size = (size.value * 0.9f).sp
            } else {
                onTextLayout(layout)
            }
        },
        style = style.copy(fontSize = size),
    )
}
