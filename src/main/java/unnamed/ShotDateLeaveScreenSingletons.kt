/*
 * Holds two composable lambdas created once as object fields. The first shows the leave dialog
 * text in body typography inside an alert dialog layout scope. The second renders
 * LeaveScreen.Content with two empty callbacks.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ShotDateLeaveScreenSingletons {
    val contentLambda: @Composable (AlertDialogLayoutScope) -> Unit =
        ComposableLambdaInstance(
            -873250140,
            false,
            @Composable { _: AlertDialogLayoutScope ->
                Text(
                    text = StringResources.string(StringIds.leaveDialogText),
                    style = AppTheme.typography.body
                )
            }
        ) as @Composable (AlertDialogLayoutScope) -> Unit

    val buttonsLambda: @Composable () -> Unit =
        ComposableLambdaInstance(
            -1291250704,
            false,
            @Composable { LeaveScreen.Content({}, {}) }
        ) as @Composable () -> Unit
}
