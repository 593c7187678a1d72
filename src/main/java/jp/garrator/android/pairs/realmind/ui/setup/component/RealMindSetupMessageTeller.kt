/*
 * Tells the RealMind tutorial's messages one at a time in the middle of the page: a message stays
 * at least a second and at most five (rememberAutoPageProgressState), a tap moves on once the
 * minimum has passed, and onFinish is called once when the last message has been told.
 */
package jp.garrator.android.pairs.realmind.ui.setup.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import unnamed.AppTheme
import unnamed.rememberAutoPageProgressState

@Composable
fun RealMindSetupMessageTeller(
    onFinish: () -> Unit,
    messages: List<String>,
    modifier: Modifier = Modifier,
) {
    val currentOnFinish by rememberUpdatedState(onFinish)
    val progress = rememberAutoPageProgressState(1000L, 5000L)
    val page by progress.pageState
    Box(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = progress::markForward,
        ),
        contentAlignment = Alignment.Center,
    ) {
        messages.getOrNull(page)?.let {
            Text(
                text = it,
                modifier = Modifier.padding(32.dp),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
            )
        }
    }
    LaunchedEffect(page >= messages.size) {
        if (page >= messages.size) currentOnFinish()
    }
}
