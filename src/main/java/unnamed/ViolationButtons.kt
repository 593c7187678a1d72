/*
 * The violation sheets' two buttons, written from their callers (the report page's send button,
 * the completion page's button, and the previews in ViolationButtonComposables): a primary button
 * labelled violation_primary_button that can be disabled, and a secondary one labelled
 * violation_secondary_button.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun ViolationButton(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    PrimaryButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        Text(stringResource(R.string.violation_primary_button))
    }
}

@Composable
fun ViolationSecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    SecondaryButton(onClick = onClick, modifier = modifier) {
        Text(stringResource(R.string.violation_secondary_button))
    }
}
