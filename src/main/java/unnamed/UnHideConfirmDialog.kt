/*
 * Asks whether to show a hidden user's messages again: the user's name in the question, a confirm and a cancel
 * button. Confirm goes to onConfirm; cancel and a tap outside to onDismiss.
 */
package unnamed

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun UnHideConfirmDialog(userName: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(stringResource(R.string.unhide_confirm_message, userName)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.unhide)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}
