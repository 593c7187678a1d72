/*
 * A dialog's content with a message title and one button that closes it, no wider than maxWidth;
 * the window around it is the dialog fragment's. GeneralErrorDefaults gives the general error's
 * width.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object GeneralErrorDefaults {
    val maxWidth: Dp = 308.dp
}

@Composable
fun MessageDialog(
    title: String,
    cancel: String,
    dismiss: () -> Unit,
    maxWidth: Dp,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.widthIn(max = maxWidth),
        shape = MaterialTheme.shapes.medium,
    ) {
        Column(modifier = Modifier.padding(24.dp)) {
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            TextButton(onClick = dismiss, modifier = Modifier.align(Alignment.End).padding(top = 16.dp)) {
                Text(text = cancel)
            }
        }
    }
}
