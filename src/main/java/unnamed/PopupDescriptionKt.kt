/*
 * Renders a popup body with an 80 dp tinted icon stacked above center-aligned text. It extends the
 * caller's modifier with fixed padding.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
internal fun PopupDescription(
    text: String,
    textColor: Color,
    icon: IconPainter,
    iconTint: Color,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(start = 24.dp, top = 36.dp, end = 24.dp, bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        TintedIcon(
            icon = icon,
            tint = iconTint,
            size = 80.dp,
        )
        Text(
            text = text,
            style = AppTheme.typography.bodyLarge.copy(
                color = textColor,
                textAlign = TextAlign.Center,
            )
        )
    }
}
