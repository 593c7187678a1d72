/*
 * Supplies reusable button content that lays out a vector icon, a 4dp gap and a localized label
 * inside the receiving ButtonScope.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

internal object CommonPointsComposables {

  /**
   * The icon has no content description, so accessibility services announce only the label; its
   * 18dp size is fixed and does not follow the text size.
   */
  val CheckIn: @Composable ButtonScope.() -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(Drawables.commonPointsIcon),
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Spacer(Modifier.size(4.dp))
    Text(text = stringResource(StringIds.commonPointsLabel))
  }
}
