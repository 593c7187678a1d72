/*
 * The sheet shown for a message that failed to send: one row sends it again (sendErrorResult), the
 * other deletes it (dismiss).
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun MessagePrivateImageErrorPanel(
    sendErrorResult: () -> Unit,
    dismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier.padding(vertical = 24.dp)) {
        Column {
            SheetMenuTextCell(text = stringResource(R.string.resend), onClick = sendErrorResult)
            SheetMenuTextCell(text = stringResource(R.string.delete_menu), color = AppTheme.colors.textError, onClick = dismiss)
        }
    }
}
