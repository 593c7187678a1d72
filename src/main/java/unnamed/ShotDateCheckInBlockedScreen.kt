/*
 * A dialog body shown when a check-in is blocked. It shows a generic error message and an OK
 * button that calls onClick.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
internal fun ShotDateCheckInBlockedScreen(
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {},
) {
  Surface(
    modifier = modifier.clip(RoundedCornerShape(8.dp)),
  ) {
    ShotDateAlertDialogScreen(
      text = stringResource(R.string.something_went_wrong_message),
      positiveText = stringResource(android.R.string.ok),
      onClickPositive = onClick,
    )
  }
}
