/*
 * Renders the premium badge as a Surface with 4 dp rounded corners, filled with
 * ColorPalette.surfaceColor(). It shows the localized premium_label string in white, which Surface
 * passes down to the Text as its content color.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
public fun PremiumLabel(
  modifier: Modifier = Modifier,
) {
  Surface(
    content = {
      Text(text = stringResource(id = R.string.premium_label))
    },
    modifier = modifier,
    shape = RoundedCornerShape(4.dp),
    color = ColorPalette.surfaceColor(),
    contentColor = Color.White,
  )
}
