/*
 * Renders a caption inside a Surface that has a 1dp border with 100dp rounded corners. A second,
 * identical border is drawn around the Text, and the text is padded 12dp horizontally and 8dp
 * vertically. Colors come from ColorPalette and the caption style comes from AppTheme.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun VerificationInfoCaption(
    text: String,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.border(1.dp, ColorPalette.border(), PaddingValues2.cornerShape(100.dp))
    ) {
        Text(
            text = text,
            modifier = Modifier
                .border(1.dp, ColorPalette.border(), PaddingValues2.cornerShape(100.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            color = ColorPalette.text(),
            textAlign = TextAlign.f(),
            style = AppTheme.typography.caption
        )
    }
}
