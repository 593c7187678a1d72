/*
 * Keeps composable lambdas as single stored instances: two row-scoped ones showing the same
 * outlined-button label, and five parameterless ones drawing nothing or one of the two complete
 * buttons, either bare or wrapped in a Surface. Each field is created once with the object, so
 * callers reuse one lambda instead of building new ones.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object GroupTalkApproachComposables {
    val outlinedButtonTextLambda: @Composable RowScope.() -> Unit = {
        Text(StringResources3.stringResource(StringResources2.outlinedButtonLabel))
    }

    val outlinedButtonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(StringResources3.stringResource(StringResources2.outlinedButtonLabel))
    }

    /**
     * Has an empty body, so it draws nothing.
     */
    val previewLambda1: @Composable () -> Unit = {
    }

    val previewLambda2: @Composable () -> Unit = {
        AppBarCompleteButton()
    }

    val previewLambda3: @Composable () -> Unit = {
        Surface {
            AppBarCompleteButton()
        }
    }

    val previewLambda4: @Composable () -> Unit = {
        BottomCompleteButton()
    }

    val previewLambda5: @Composable () -> Unit = {
        Surface {
            BottomCompleteButton()
        }
    }
}
