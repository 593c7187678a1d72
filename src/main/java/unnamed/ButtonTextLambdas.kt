/*
 * Holds reusable composable button contents: each lambda runs inside a ButtonScope and shows one
 * localized label, looked up by its string id.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ButtonTextLambdas {
    val shotDateTextButtonLambda: @Composable ButtonScope.() -> Unit = {
        Text(StringResources.stringResource(StringIds.shotDateTextButtonLabel))
    }
    val outlinedButtonLambda: @Composable ButtonScope.() -> Unit = {
        Text(StringResources.stringResource(StringIds.outlinedButtonLabel))
    }
}
