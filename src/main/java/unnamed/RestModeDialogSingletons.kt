/*
 * Holds two stored composable lambdas: one shows a string resource as the dialog's text, the other
 * an action button whose click handler does nothing.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

object RestModeDialogSingletons {
    val `lambda-1`: @Composable AlertDialogLayoutScope.() -> Unit =
        {
            Text(
                text = androidx.compose.ui.res.stringResource(id = StringResources2.restModeDialogText)
            )
        }

    val lambda2: @Composable () -> Unit =
        {
            DialogActionButton(onClick = {})
        }
}
