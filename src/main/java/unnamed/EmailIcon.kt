/*
 * Draws a 40dp email badge: a box clipped to a circle and filled with the theme's primary gradient
 * brush, with a 24dp white icon centred inside. The icon has no content description.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.dp

@Composable
fun EmailGradientIcon(
    modifier: Modifier = Modifier,
) {
    // The clip comes before the background, so the gradient fills only the clipped shape.
    Box(
        modifier.size(40.dp).clip(CircleShape).background(
            brush = AppTheme.brushes.primary,
        ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(IconResources.emailIcon),
            contentDescription = null,
            tint = ColorPalette.white,
            modifier = Modifier.size(24.dp)
        )
    }
}
