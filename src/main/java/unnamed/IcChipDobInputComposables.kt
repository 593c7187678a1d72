/*
 * Provides a button label and a date-of-birth input screen whose change callbacks ignore every
 * value they receive.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object IcChipDobInputComposables {
    val primaryButton: @Composable ButtonScope.() -> Unit = {
        Text(
            text = Map.stringResource(StringResources2.dobInputPrimaryButtonLabel)
        )
    }

    /**
     * Builds a new DobInputState on each composition because it is not remembered, and the no-op
     * callbacks never update it.
     */
    val dobInputLambda: @Composable () -> Unit = {
        val state = DobInputState()
        IcChipVerificationDobInputScreen(
            onYearChange = { _ -> },
            onMonthChange = {},
            onDayChange = {},
            state = state
        )
    }
}
