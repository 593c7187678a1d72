/*
 * Draws a small premium badge: a white icon and a white text label in one vertically centered row
 * on the premium background color.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

@Composable
public fun PremiumLabel(modifier: Modifier = Modifier) {
  // Modifier order matters here: clipping comes before background so the fill takes the 4dp
  // rounded shape, and padding comes after background so the 8dp and 4dp insets sit inside the
  // colored area.
  Row(
    modifier = modifier
      .clip(RoundedCornerShape(4.dp))
      .background(ColorPalette.orange)
      .padding(horizontal = 8.dp, vertical = 4.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The icon has no content description because the text next to it already carries the meaning.
    Icon(
      imageVector = ImageVector.vectorResource(R.drawable.ic_premium_normal_small),
      contentDescription = null,
      modifier = Modifier.size(width = 12.dp, height = 16.dp),
      tint = ColorPalette.white,
    )
    Spacer(Modifier.size(2.dp))
    Text(
      text = stringResource(StringIds.premium_label),
      color = ColorPalette.white,
      style = AppTypography.typography.label,
    )
  }
}
