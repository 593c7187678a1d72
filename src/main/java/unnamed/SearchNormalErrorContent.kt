/*
 * Shows a centered error message and a retry button for the normal search screen. Tapping the
 * button sends SearchNormalUiAction.OnClickInitialize to the caller's onUiAction handler.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiAction

@Composable
fun SearchNormalErrorContent(
    onUiAction: (SearchNormalUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier sizes this Box, and the Box gives the bounds that the column is
    // centered within.
    Box(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Drawing onSurface at 0.7 alpha dims the message relative to full-strength text.
            Text(
                text = stringResource(R.string.search_normal_error_message),
                color = AppTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                style = AppTheme.typography.bodyLarge,
                textAlign = TextAlign.Center
            )
            // The button holds no state of its own, and every tap forwards the same action.
            PrimaryButton(
                onClick = { onUiAction(SearchNormalUiAction.OnClickInitialize) }
            ) {
                Text(text = stringResource(R.string.search_normal_retry))
            }
        }
    }
}
