/*
 * Shows a generic error as a MessageDialog with a title and cancel text from string resources, its
 * width capped at GeneralErrorDefaults.maxWidth; dismissing it calls onDismiss.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun GeneralErrorScreen(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) = MessageDialog(
    modifier = modifier,
    title = stringResource(StringIds.generalErrorTitle),
    cancel = stringResource(StringIds.generalErrorCancel),
    dismiss = onDismiss,
    maxWidth = GeneralErrorDefaults.maxWidth
)
