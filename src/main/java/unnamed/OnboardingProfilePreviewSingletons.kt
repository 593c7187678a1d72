/*
 * Holds shared button-label lambdas for an onboarding preview, each showing one Text in a
 * RowScope, created once so every use gets the same instance.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object OnboardingProfilePreviewSingletons {
    val lambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.onboardingPreviewPrimaryButton))
    }
    val lambda0: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.onboardingPreviewTextButton))
    }
    /**
     * This label comes from the platform's built-in OK string.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.ok))
    }
}
