/*
 * Shows an accessibility settings page with one button-shape switch, its description and a
 * feedback button, all inside a Scaffold whose top bar calls onClickBack. The screen keeps no
 * state of its own: uiState.buttonShape.enabled only sets the switch's checked value. Tapping the
 * row or the switch calls onToggleButtonShape, so the switch changes only after the caller updates
 * uiState. The feedback button forwards to onClickFeedback.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.R

@Composable
fun AccessibilitySettingsScreen(
    uiState: AccessibilityUiState,
    onToggleButtonShape: () -> Unit,
    onClickBack: () -> Unit,
    onClickFeedback: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Scaffold hands its content the space taken by the top bar as contentPaddings. The Column
    // applies these after its own 12.dp top padding, so the list starts below the app bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                onBack = onClickBack,
                title = stringResource(R.string.screen_title_accessibility)
            )
        }
    ) { contentPaddings ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 12.dp)
                .padding(contentPaddings),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Groups the toggle row, divider and description with 8.dp between each, so the
            // description reads as part of the switch it explains.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The whole row is clickable, so tapping the label toggles too. Because clickable
                // comes before padding in the chain, the 24.dp and 4.dp padding lies inside the
                // touch area.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onToggleButtonShape()
                        }
                        .padding(horizontal = 24.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.button_shape),
                        modifier = Modifier.weight(1f),
                        style = AppTheme.typography.bodyLarge
                    )
                    // The value passed to onCheckedChange is ignored and the toggle callback is
                    // called instead. Row taps and switch taps therefore take the same path.
                    Switch(
                        checked = uiState.buttonShape.enabled,
                        onCheckedChange = { onToggleButtonShape() },
                    )
                }
                Divider()
                Text(
                    text = stringResource(R.string.button_shape_description),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = AppTheme.colors.secondaryText,
                    style = AppTheme.typography.bodySmall
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // align(Alignment.End) applies because this is a direct child of the outer Column,
            // which puts the button at the trailing edge instead of at Start.
            TextButton(
                onClick = onClickFeedback,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(horizontal = 24.dp)
            ) {
                Text(text = stringResource(R.string.action_feedback))
            }
            // Leaves 24.dp below the feedback button so it does not sit against the bottom of the
            // content area.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
