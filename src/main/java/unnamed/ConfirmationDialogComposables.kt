/*
 * Holds fixed composable lambdas for a confirmation dialog: the body shows the
 * message_delete_message_dialog string, and both button click handlers do nothing.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ConfirmationDialogComposables {
    val dialogLayoutContent: @Composable AlertDialogLayoutScope.() -> Unit = {
        Text(getString(Res.string.message_delete_message_dialog))
    }

    val buttonsContent: @Composable () -> Unit = {
        ConfirmationButtons(onNegativeClick = { }, onPositiveClick = { })
    }
}
