/*
 * Composable lambdas for previewing violation buttons: label lambdas read string resources,
 * content lambdas stack buttons in a Column, and surface lambdas wrap that content in a Surface.
 * Every click handler is an empty no-op.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

object ViolationButtonComposables {

    val primaryButtonText: @Composable ButtonContentScope.() -> Unit = {
        Text(stringResource(R.string.violation_primary_button))
    }

    // Preview: an enabled and a disabled button in a surface
    val surfaceContent: @Composable () -> Unit = {
        Surface {
            // This is read only when the lambda is composed, after the object is initialised, so
            // primaryButtonContent, declared below, is already set.
            primaryButtonContent.invoke()
        }
    }

    val primaryButtonContent: @Composable () -> Unit = {
        Column {
            ViolationButton(onClick = ::onPrimaryClick, enabled = true, modifier = Modifier.fillMaxWidth())
            // Same layout as the button above but disabled, so the preview shows both states.
            ViolationButton(onClick = ::onSecondaryClick, enabled = false, modifier = Modifier.fillMaxWidth())
        }
    }

    private fun onPrimaryClick() {}

    private fun onSecondaryClick() {}

    val secondaryButtonText: @Composable ButtonContentScope.() -> Unit = {
        Text(stringResource(R.string.violation_secondary_button))
    }

    val content: @Composable () -> Unit = {
        Column {
            ViolationSecondaryButton(onClick = ::onViolationClick)
        }
    }

    private fun onViolationClick() {}

    // Preview: the secondary button in a surface
    val secondarySurfaceContent: @Composable () -> Unit = {
        Surface {
            content.invoke()
        }
    }

}
