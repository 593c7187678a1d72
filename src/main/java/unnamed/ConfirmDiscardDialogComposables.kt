/*
 * Holds a dialog content lambda that shows the confirm-discard text looked up through
 * StringResolver.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ConfirmDiscardDialogComposables {

    val dialogContentLambda: @Composable DialogLayoutScope.() -> Unit = {
        Text(
            text = StringResolver.resolve(StringIds.confirmDiscardDialogText)
        )
    }
}
