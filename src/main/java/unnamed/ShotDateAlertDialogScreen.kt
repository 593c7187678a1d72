/*
 * The shot-date dialogs' shared body (the check-in's blocked message, the call's ticket confirmation): an optional
 * title, a text or a body of the caller's, and a positive button with an optional negative one beside it.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ShotDateAlertDialogScreen(
    positiveText: String,
    onClickPositive: () -> Unit,
    title: String? = null,
    text: String? = null,
    negativeText: String? = null,
    onClickNegative: () -> Unit = {},
    dialogBody: (@Composable () -> Unit)? = null,
) {
    Column(Modifier.padding(24.dp)) {
        title?.let { Text(it, style = MaterialTheme.typography.h6, modifier = Modifier.padding(bottom = 16.dp)) }
        text?.let { Text(it, style = MaterialTheme.typography.body1) }
        dialogBody?.invoke()
        Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.End) {
            negativeText?.let { TextButton(onClick = onClickNegative) { Text(it) } }
            TextButton(onClick = onClickPositive) { Text(positiveText) }
        }
    }
}
