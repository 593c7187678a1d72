/*
 * Renders a centered force-quit notice: a fixed title, a 16 dp gap, then a body text. The body is
 * one of two string resources, chosen by the state's useAlternativeMessage flag. The title and
 * layout stay the same whichever message is shown.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun ShotDateVoiceChatForceQuitContent(
    contentUiState: ForceQuitContentState,
    modifier: Modifier = Modifier,
) {
    val label = if (contentUiState.useAlternativeMessage) {
        stringResource(StringIds.forceQuitAlternativeMessage)
    } else {
        stringResource(StringIds.forceQuitMessage)
    }

    // Center arrangement only has a visible effect when the modifier gives the column extra
    // height, as the screen's fillMaxSize does.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        modifier = modifier,
    ) {
        Text(
            text = stringResource(StringIds.forceQuitTitle),
            style = AppTypography.typography.title,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = label,
            style = AppTypography.typography.body,
            textAlign = TextAlign.Center,
        )
    }
}
