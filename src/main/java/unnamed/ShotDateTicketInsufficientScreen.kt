/*
 * Shows a rounded alert saying tickets are insufficient, with one button leading to the store and
 * a cancel action.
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
fun ShotDateTicketInsufficientScreen(
    onClickGotoPairsStore: () -> Unit,
    onClickCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clipping the Surface to 8 dp rounded corners keeps its background inside the corners.
    Surface(modifier.clip(RoundedCornerShape(8.dp))) {
        // Only the positive label is set here; the negative action receives onClickCancel with no
        // label passed in.
        ShotDateAlertDialogScreen(
            title = stringResource(id = StringIds.ticketInsufficientTitle),
            message = stringResource(id = StringIds.ticketInsufficientMessage),

            positiveButton = stringResource(id = StringIds.gotoStoreButton),
            onClickPositive = onClickGotoPairsStore,

            onClickNegative = onClickCancel,
            preset = Preset.NORMAL_ALERT
        )
    }
}
