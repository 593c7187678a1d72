/*
 * Builds a confirmation dialog with start and cancel buttons by placing the shared alert dialog
 * inside a surface with 8 dp rounded corners. The dialog body depends on isFree: either a single
 * free message, or a consumption message followed by a row showing the current ticket count, an
 * arrow and the count after one ticket is used. Start and cancel taps go straight to the caller's
 * callbacks, and the screen keeps no state of its own.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * shotDateTicketCount is only read when isFree is false, so with a free call any count passed in
 * is ignored.
 */
@Composable
fun ShotDateConfirmCallScreen(
    isFree: Boolean,
    shotDateTicketCount: Int,
    onClickStart: () -> Unit,
    onClickCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping the modifier, rather than setting a shape, is what rounds the dialog's corners and
    // cuts off any content drawn past them.
    Surface(modifier = modifier.clip(RoundedCornerShape(8.dp))) {
        ShotDateAlertDialogScreen(
            title = stringResource(id = R.string.shot_date_confirm_call_title),
            positiveText = stringResource(id = R.string.shot_date_confirm_call_start),
            negativeText = stringResource(id = R.string.cancel),
            onClickPositive = onClickStart,
            onClickNegative = onClickCancel,
            dialogBody = {
                if (isFree) {
                    FreeContent()
                } else {
                    ConsumptionContent(shotDateTicketCount)
                }
            },
        )
    }
}

@Composable
private fun FreeContent() {
    Text(
        text = stringResource(id = R.string.shot_date_confirm_call_free_message),
        style = AppTheme.typography
            .bodyMedium,
    )
}

@Composable
private fun ConsumptionContent(shotDateTicketCount: Int, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(id = R.string.shot_date_confirm_call_consumption_message),
            style = AppTheme.typography
                .bodyMedium,
        )
        Spacer(modifier = Modifier.height(8.dp))
        ShotDateTicketStockDiff(shotDateTicketCount)
    }
}

// Current ticket stock and the stock left after one ticket is consumed
@Composable
private fun ShotDateTicketStockDiff(shotDateTicketCount: Int, modifier: Modifier = Modifier) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = modifier) {
        ShotDateTicketAndStock(ticketCount = shotDateTicketCount)
        Spacer(modifier = Modifier.width(6.dp))
        // The arrow is decorative, so its null content description keeps screen readers from
        // announcing it.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_forward),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
        Spacer(modifier = Modifier.width(6.dp))
        // The count after use is floored at zero: a stock of 3 shows 3 then 2, while a stock of 0
        // shows 0 then 0 rather than -1.
        ShotDateTicketAndStock(ticketCount = (shotDateTicketCount - 1).coerceAtLeast(0))
    }
}

@Composable
private fun ShotDateTicketAndStock(
    ticketCount: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        verticalAlignment = Alignment.Bottom,
        modifier = modifier,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_shot_date_ticket),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Only the number uses baseline alignment, so the 20 dp icon falls back to the row's
        // bottom alignment and sits level with the text's lower edge.
        Text(
            text = ticketCount.toString(),
            modifier = Modifier.alignByBaseline(),
            style = AppTheme.typography.titleMedium,
        )
    }
}
