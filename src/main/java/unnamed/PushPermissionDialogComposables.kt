/*
 * Holds ready-made composable lambdas for a push permission dialog. Two are button contents, run
 * in an if3 receiver scope, that show a string resource as Text. The third renders
 * PushPermissionContent. Each delegates to a private object's render function, so callers pass the
 * stored value rather than writing the body inline.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object PushPermissionDialogComposables {
    val textButtonLambda: @Composable() (if3.() -> Unit) = {
        TextButtonContent.run { render() }
    }

    val primaryButtonLambda: @Composable() (if3.() -> Unit) = {
        PrimaryButtonContent.run { render() }
    }

    val permissionContentLambda: @Composable() (() -> Unit) = {
        DialogPreviewContent.render()
    }

    private object TextButtonContent {
        @Composable
        fun if3.render() {
            Text(stringResource(StringIds.pushPermissionDialogTextButton))
        }
    }

    private object PrimaryButtonContent {
        @Composable
        fun if3.render() {
            Text(stringResource(StringIds.pushPermissionDialogPrimaryButton))
        }
    }

    private object DialogPreviewContent {
        @Composable
        fun render() {
            // Both callbacks go to empty functions, so dismiss and confirm do nothing here.
            PushPermissionContent(
                onDismissAction = { onDismissAction() },
                onConfirmAction = { onConfirmAction() }
            )
        }

        private fun onDismissAction() { }

        private fun onConfirmAction() { }
    }
}
