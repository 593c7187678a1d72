/*
 * Builds the group-talk host badge. HostBadgeContent lays out a 12dp flag icon beside a caption
 * label. The gray and white badge functions each wrap a content lambda from
 * GroupTalkHostBadgeComposables in a Surface with the same background and a white content colour.
 * The icon and text inside pick up that colour because neither sets one of its own.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun GroupTalkHostGrayBadge(modifier: Modifier = Modifier) {
  Surface(
    modifier = modifier,
    color = Color.Transparent,
    contentColor = ColorPalette.white,
  ) {
    // The gray and white badges differ only in which content lambda is drawn here.
    GroupTalkHostBadgeComposables2.backgroundBadgeLambda()
  }
}

@Composable
fun GroupTalkHostWhiteBadge(modifier: Modifier = Modifier) {
  Surface(
    modifier = modifier,
    color = Color.Transparent,
    contentColor = ColorPalette.white,
  ) {
    GroupTalkHostBadgeComposables2.borderBadgeLambda()
  }
}

@Composable
fun HostBadgeContent(modifier: Modifier = Modifier) {
  // spacedBy puts a 2dp gap between the icon and the label, and vertical centring lines the 12dp
  // icon up with the caption text.
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(2.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      painter = painterResource(id = DrawableIds.hostFlag),
      contentDescription = "host flag",
      modifier = Modifier
        .size(12.dp),
    )
    // No colour is given, so the label uses the content colour of whatever Surface encloses this
    // row.
    Text(
      text = stringResource(id = GroupTalkStrings.hostLabel),
      style = AppTheme.typography.caption,
    )
  }
}
