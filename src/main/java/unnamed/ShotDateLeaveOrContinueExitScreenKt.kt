/*
 * Shows the shot-date exit confirmation as a dialog body. A Surface clipped to 8dp rounded corners
 * wraps ShotDateAlertDialogScreen, which gets its placeholder and positive and negative labels
 * from string resources. Each button click goes unchanged to the matching callback, and no state
 * is kept here.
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
fun ShotDateLeaveOrContinueExitScreen(
    onClickPositive: () -> Unit,
    onClickNegative: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.clip(RoundedCornerShape(8.dp)),
    ) {
        ShotDateAlertDialogScreen(
            text = stringResource(R.string.shot_date_exit_placeholder),
            onClickPositive = onClickPositive,
            positiveText = stringResource(R.string.shot_date_exit_positive),
            negativeText = stringResource(R.string.shot_date_exit_negative),
            onClickNegative = onClickNegative,
        )
    }
}
