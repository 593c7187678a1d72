/*
 * Holds one shared composable that draws the onboarding agreement primary label as Text inside a
 * ButtonScope, reused by every caller.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.StringIds

internal object PrimaryButtonSingletons {
    val primaryButtonLambda: @Composable ButtonScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = StringIds.onboardingAgreementPrimaryLabel),
        )
    }
}
