/*
 * Composable that draws a waiting screen: a fixed 36dp top gap, then a box filling the remaining
 * height with a centred column of title, 64dp icon, name, timer line and description, then a
 * full-width button at the bottom. Apart from the fixed title and description strings, everything
 * shown comes from the ErrorContentState passed in, so recomposing with a new state updates the
 * name, icon and timer text.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
internal fun ShotDateVoiceChatWaitingContent(
    uiState: ErrorContentState,
    modifier: Modifier = Modifier,
) {
    // The label string is resolved with timerLabelArg as its format argument, and is later joined
    // to the timer value with a single space.
    val timerLabel = stringResource(Strings.waitingTimerLabel, uiState.timerLabelArg)
    val timer = uiState.timer
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(36.dp))
        // weight(1f) makes this box take all height left after the top spacer and the button, so
        // the centred column sits between them; weight is only available because the parent is a
        // Column.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(Strings.waitingTitle),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.headline,
                )
                Spacer(modifier = Modifier.height(24.dp))
                // The icon is decorative, with a null contentDescription, and its drawable comes
                // from the state's icon resId.
                Image(
                    painter = painterResource(uiState.icon.resId),
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = uiState.name,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The timer value is inserted through a string template, so its toString form is
                // shown; for example, label "Remaining" and timer "03:00" render as "Remaining
                // 03:00".
                Text(
                    text = "$timerLabel $timer",
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body,
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = stringResource(Strings.waitingDescription),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.caption,
                )
            }
        }
        // Disabled button with a no-op click handler
        AppButton({}, Modifier.fillMaxWidth().padding(24.dp), false, ShotDateVoiceChatSingletons.primaryButtonContent)
    }
}
