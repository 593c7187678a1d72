/*
 * Provides fixed composable lambdas for an alert dialog. One is a body that shows a resource
 * message inside AlertDialogLayoutScope, and the other is a button row whose dismiss and submit
 * clicks do nothing.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object AlertDialogSingletons {
    val dialogLayoutLambda: @Composable (AlertDialogLayoutScope.() -> Unit) = {
        Text(
            text = stringResource(StringResources.private_profile_image_existing_message)
        )
    }
    val dialogButtonsLambda: @Composable (() -> Unit) = {
        AlertDialogButtons(
            onDismissClick = {},
            onSubmitClick = {}
        )
    }
}
