/*
 * Renders a data sharing settings screen with a top bar that navigates back, a description, a link
 * button and a labelled on/off row. The screen keeps no state of its own: everything shown comes
 * from uiState, and every user action is passed up through the callbacks. While uiState.isLoading is
 * true, a loading indicator replaces the switch, but the row's click handler is still active.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.core.ui.compose.v3.Loading

import kotlin.Unit

@Composable
fun DataSharingSettingScreen(
    uiState: DataSharingSettingUiState,
    onToggle: (Boolean) -> Unit,
    onBackClick: () -> Unit,
    onLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The inner padding from the Scaffold is applied before the extra 12 dp top padding, so the
    // content starts below the top bar instead of underneath it.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                title = stringResource(R.string.data_sharing_setting_title),
                onBack = onBackClick,
            )
        },
    ) { padding ->
        Column(
            modifier =
                Modifier
                    .padding(padding)
                    .padding(top = 12.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = stringResource(R.string.data_sharing_setting_description),
                modifier = Modifier.padding(horizontal = 24.dp),
                style = AppTheme.typography.titleMedium,
                color = AppTheme.colorScheme.onSurface,
            )

            // This screen does not handle opening the link itself; it only calls onLinkClick and
            // leaves uiState unchanged.
            TextButton(
                onClick = onLinkClick,
                modifier = Modifier.padding(horizontal = 14.dp),
                content = {
                    Text(text = stringResource(R.string.data_sharing_setting_link))
                },
            )

            // The whole row is clickable and asks for the opposite of the current value, so
            // tapping the label works like flipping the switch. For example, with isEnabled = false
            // a tap calls onToggle(true).
            Row(
                modifier =
                    Modifier
                        .clickable { onToggle(!uiState.isEnabled) }
                        .padding(horizontal = 24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the label all the width left over after the fixed 56 dp box,
                // which keeps the control at the row's end edge.
                Text(
                    text = stringResource(R.string.data_sharing_setting_toggle),
                    modifier = Modifier.weight(1f),
                    style = AppTheme.typography.bodyMedium,
                )
                // The fixed 56 dp box holds the same space for the indicator and the switch, so
                // the row does not change size when loading starts or ends.
                Box(
                    modifier = Modifier.size(56.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    if (uiState.isLoading) {
                        Loading()
                    } else {
                        // checked follows uiState.isEnabled, so the switch only moves once the
                        // caller supplies new state after onToggle. Only the unchecked colours are
                        // set to Navy; the checked state keeps the default colours.
                        Switch(
                            checked = uiState.isEnabled,
                            onCheckedChange = onToggle,
                            colors =
                                SwitchDefaults.colors(
                                    uncheckedThumbColor = Navy,
                                    uncheckedTrackColor = Navy.copy(alpha = 0.1f),
                                    uncheckedBorderColor = Navy,
                                ),
                        )
                    }
                }
            }
        }
    }
}
