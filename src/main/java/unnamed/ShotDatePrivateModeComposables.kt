/*
 * Holds Compose content lambdas kept as fixed values: two button labels read from string
 * resources, and a preview that renders ShotDateNoOpButton with two empty callbacks.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ShotDatePrivateModeComposables {
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.text_resource_uuid))
    }

    val outlinedButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.text_common_quit))
    }

    val previewLambda: @Composable () -> Unit = {
        ShotDateNoOpButton({ }, { })
    }

}
