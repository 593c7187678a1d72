/*
 * The app's Compose dialogs that the RealMind setup's confirmations show (PairsDialogs.ConfirmDialog): a dialog
 * window holding AlertDialogLayout with the title over the message, the confirm button (in the caller's button style) and
 * cancel.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.window.Dialog

object PairsDialogs {
    @Composable
    fun ConfirmDialog(
        title: String,
        message: String,
        titleStyle: TextStyle,
        confirmButtonText: String,
        modifier: Modifier = Modifier,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
        buttonStyle: TextStyle,
    ) {
        Dialog(onDismissRequest = onDismiss) {
            AlertDialogLayout(
                positive = confirmButtonText,
                modifier = modifier,
                positiveStyle = buttonStyle,
                onPositive = onConfirm,
                negative = stringResource(android.R.string.cancel),
                onNegative = onDismiss,
                content = {
                    Text(text = title, style = titleStyle)
                    Text(text = message)
                },
            )
        }
    }
}
