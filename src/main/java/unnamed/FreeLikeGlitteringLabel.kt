/*
 * Renders a small pill with rounded corners in the theme's primary color, holding a red free-like
 * label followed by a LikeCounter that shows counter. The counter gets a red solid color,
 * the free-like glitter icon, and square corners.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun FreeLikeGlitteringLabel(
    counter: Int,
    modifier: Modifier = Modifier
) = Row(
    modifier = modifier
        .clip(RoundedCornerShape(4.dp))
        .background(AppTheme.colorScheme.primary)
        .padding(horizontal = 8.dp, vertical = 4.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.Start),
    verticalAlignment = Alignment.CenterVertically
) {
    Text(
        text = stringResource(StringIds.freeLikeLabel),
        color = Color.Red,
        style = AppTheme.typography.labelSmall
    )
    // strength is given in sp and converted through LocalDensity, so it follows the font scale:
    // 16sp becomes 16dp at scale 1 and 20dp at scale 1.25.
    LikeCounter(
        count = counter,
        brush = SolidColor(Color.Red),
        icon = ImageVector.vectorResource(R.drawable.free_like_glitter),
        size = with(LocalDensity.current) { 16.sp.toDp() },
        cornerRadius = 0.dp,
    )
}
