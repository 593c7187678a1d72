/*
 * Chooses the save button's content from state: while isLoading is true, a 16 dp spinner in the
 * button's content color replaces the label, and otherwise the localized save text is shown. It is
 * declared on RowScope, so it can only be called inside a row-scoped content lambda such as the
 * one SaveButton passes to PrimaryButton.
 */
package jp.garrator.android.pairs.onboarding.ui.popup.editintroduction

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import unnamed.AppTheme
import unnamed.StringResources

@Composable
internal fun RowScope.PrimaryButtonLabel(state: OnboardingEditIntroductionUiState) {
    if (state.isLoading) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = LocalContentColor.current,
            strokeWidth = 1.dp,
        )
    } else {
        androidx.compose.material.Text(
            stringResource(StringResources.save),
            style = AppTheme.typography.button,
        )
    }
}
