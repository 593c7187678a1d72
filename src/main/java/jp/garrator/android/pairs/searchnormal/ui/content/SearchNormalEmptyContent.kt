/*
 * Renders the empty search result: a centered message and a button that requests the
 * search-condition screen. Nothing is drawn at first. A LaunchedEffect sets a remembered flag
 * after 800 ms, and only then does the content appear.
 */
package jp.garrator.android.pairs.searchnormal.ui.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiAction
import kotlinx.coroutines.delay
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import unnamed.PrimaryButton
import unnamed.R

@Composable
fun SearchNormalEmptyContent(
    enabled: Boolean,
    onUiAction: (SearchNormalUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered, so the flag survives recomposition. If this composable leaves the composition
    // and returns, the flag is false again and the delay starts over.
    var shouldShowContent by remember { mutableStateOf(false) }

    if (shouldShowContent) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.search_list_empty_message),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    textAlign = TextAlign.Center,
                )
                // When enabled is false, taps are dropped inside onClick and no action is sent.
                // The button itself is not disabled.
                PrimaryButton(
                    onClick = {
                        if (enabled) onUiAction(SearchNormalUiAction.OnClickSearchCondition)
                    },
                ) {
                    Text(text = stringResource(R.string.search_condition_button))
                }
            }
        }
    }

    // The empty message only appears after a short delay
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so recompositions or a changed enabled value never restart
        // the wait.
        delay(800)
        shouldShowContent = true
    }
}
