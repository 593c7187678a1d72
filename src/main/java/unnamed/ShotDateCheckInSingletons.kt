/*
 * Supplies one-time-built alert-dialog parts: body text showing the localized check-in failure
 * message in the theme's body style, and buttons wired to retry and dismiss handlers that both
 * return Unit.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object ShotDateCheckInSingletons {
    val textLambda: @Composable AlertDialogLayoutScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(StringId.checkInFailureMessage),
                style = MaterialTheme2.typography.body
            )
        }

    val buttonsLambda: @Composable () -> Unit =
        @Composable {
            ShotDateFailureButtons(
                onRetryClick = ::onRetryClick,
                onDismissClick = ::onDismissClick
            )
        }

    /**
     * Taps on either button therefore trigger no retry or dismissal from here.
     */
    private fun onRetryClick() = Unit

    private fun onDismissClick() = Unit

}
