/*
 * Provides a button label and a date-of-birth input screen whose callbacks ignore every
 * value they receive.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object IcChipDobInputComposables {
    val primaryButton: @Composable ButtonScope.() -> Unit = {
        Text(
            text = stringResource(StringResources2.dobInputPrimaryButtonLabel)
        )
    }

    /**
     * Builds a new DobInputState on each composition because it is not remembered, and the no-op
     * callbacks never update it.
     */
    val dobInputLambda: @Composable () -> Unit = {
        val state = DobInputState()
        IcChipVerificationDobInputScreen(
            onNavigationClick = { _ -> },
            onSubmitClick = {},
            onDobChange = {},
            state = state
        )
    }
}
