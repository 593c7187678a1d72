/*
 * Shows a text label in the given color, optionally preceded by an icon tinted the same color,
 * with both centered vertically in one row.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun LikeFilterIconText(
    iconRes: Int?,
    textRes: Int,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = modifier) {
        // A null icon resource drops both the icon and its spacer, so the text then starts at the
        // row's edge.
        if (iconRes != null) {
            Icon(painter = painterResource(iconRes), contentDescription = null, tint = color)
            // The fixed 8 dp gap exists only when an icon is drawn.
            Spacer(modifier = Modifier.size(8.dp))
        }
        Text(text = stringResource(textRes), color = color, style = MaterialTheme.typography.bodyMedium)
    }
}
