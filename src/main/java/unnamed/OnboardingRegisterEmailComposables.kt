/*
 * Holds a composable RowScope lambda that shows one Text with the onboarding register-email button
 * string.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object OnboardingRegisterEmailComposables {

    val primaryButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.onboardingRegisterEmailButton),
        )
    }

}
