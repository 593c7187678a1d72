/*
 * Holds composable lambdas created once and reused. Four of them fill a ButtonScope with a
 * localized label, and three render LivenessErrorScreen with different arguments.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// Shared composable lambdas for the liveness error screen's buttons and previews.
object LivenessErrorSingletons {

    val lambda1: @Composable RowScope.() -> Unit = {
        Text(stringResource(AppStrings.actionLabel))
    }

    /**
     * Only this lambda shows the alternate label; lambda1, lambda3 and lambda4 all show
     * actionLabel.
     */
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(stringResource(AppStrings.alternateActionLabel))
    }

    val lambda3: @Composable RowScope.() -> Unit = {
        Text(stringResource(AppStrings.actionLabel))
    }

    val lambda4: @Composable RowScope.() -> Unit = {
        Text(stringResource(AppStrings.actionLabel))
    }

    /**
     * The screen lambdas differ only in their arguments: retryable, retryable while loading, and
     * the screen's defaults.
     */
    val lambda5: @Composable () -> Unit = {
        LivenessErrorScreen(isRetryable = true)
    }

    val lambda6: @Composable () -> Unit = {
        LivenessErrorScreen(isRetryable = true, isLoading = true)
    }

    val lambda7: @Composable () -> Unit = {
        LivenessErrorScreen()
    }
}
