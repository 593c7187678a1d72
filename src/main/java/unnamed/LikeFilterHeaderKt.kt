/*
 * Draws the header of a like-filter condition page. When showAppBar is true, it shows a top app
 * bar with an empty title and a single reset text button that calls onResetClick. Otherwise it
 * shows a 16dp spacer. The caller's modifier goes to whichever of the two is shown.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun LikeFilterConditionTopPageHeader(
  showAppBar: Boolean,
  onResetClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  if (showAppBar) {
    TopAppBar(
      title = { },
      modifier = modifier,
      actions = {
        TextButton(
          onClick = onResetClick,
          content = {
            Text(
              text = stringResource(id = R.string.profile_design_screen_eure_message_top_setting_search_modal_reset),
              color = AppTheme.colors.textReversedPrimary,
              style = AppTheme.typography.labelLarge.merge(
                lineHeightStyle = LineHeightStyle(
                  alignment = LineHeightStyle.Alignment.Center,
                  trim = LineHeightStyle.Trim.None
                )
              )
            )
          }
        )
      },
    )
  } else {
    // Keeps 16dp of vertical space in place of the bar.
    Spacer(modifier.height(16.dp))
  }
}
