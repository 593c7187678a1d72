/*
 * Draws a chartreuse info banner: an emerald-tinted info icon next to caller-supplied text, with 8
 * dp between them and both centered vertically.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

/**
 * Composables are named in PascalCase, so the lint rule on function names is suppressed here.
 */
@Suppress("FunctionName")
@Composable
fun RealMindSetupInfoBox(text: String, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, then shadow, background and padding; because padding
    // follows background, the 16 dp and 12 dp insets stay inside the colored area instead of
    // outside it.
    Row(
        modifier = modifier
            .vibrantSoftShadow(shape = RoundedCornerShape(8.dp))
            .background(color = ColorPalette.Chartreuse)
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services read
        // only the text.
        Icon(
            ImageVector.vectorResource(IconResources.infoBoxIcon),
            contentDescription = null,
            tint = ColorPalette.Emerald,
        )
        Text(
            text = text,
            style = MaterialTheme.typography.bodySmall,
        )
    }

}
