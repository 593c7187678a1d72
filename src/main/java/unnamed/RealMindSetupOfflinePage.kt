/*
 * Shows a centered offline message with a retry button below it, spaced 16 dp apart, inside a
 * full-size box. Pressing retry only sends RealMindSetupAction.RequestReinitialize to onAction, so
 * the caller decides how to reinitialize. The button's enabled state comes from uiState, so the
 * page holds no state of its own.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupAction

@Composable
fun RealMindSetupOfflinePage(
    onAction: (RealMindSetupAction) -> Unit,
    uiState: RealMindSetupOfflinePageUiState,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier) {
        // The caller's modifier goes on the Surface, while the inner Box fills that surface so the
        // column can be centered both ways.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(StringIds.realMindSetupOfflineMessage),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body,
                )
                // When uiState.canReinitialize is false the button is disabled, so no retry action
                // can be sent until the state allows it.
                SecondaryButton(
                    onClick = { onAction(RealMindSetupAction.RequestReinitialize) },
                    enabled = uiState.canReinitialize,
                    content = { Text(text = stringResource(StringIds.realMindSetupOfflineRetry)) },
                )
            }
        }
    }
}
