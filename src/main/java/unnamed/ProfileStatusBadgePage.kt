/*
 * Shows a badge page as a top-aligned column with a title, an 8dp gap and the body text. It adds a
 * centered primary button only when the UI model supplies a button label. Clicks go to
 * onClickButton.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * プロフィールステータスバッジの画面
 */
@Composable
internal fun ProfileStatusBadgePage(
    uiModel: BadgePageUiModel,
    onClickButton: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(text = stringResource(uiModel.titleRes), style = AppTheme.typography.titleText)
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = stringResource(uiModel.bodyRes), style = AppTheme.typography.bodyText)

        // Copying the property into a local lets the null check smart-cast it for stringResource.
        val buttonRes = uiModel.buttonRes
        if (buttonRes != null) {
            // The 24dp gap sits inside the check, so a page without a button ends at the body text
            // with no trailing space.
            Spacer(modifier = Modifier.height(24.dp))
            // The button overrides the column's start alignment and sits centered.
            PrimaryButton(
                onClick = onClickButton,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text(text = stringResource(buttonRes))
            }
        }
    }
}
