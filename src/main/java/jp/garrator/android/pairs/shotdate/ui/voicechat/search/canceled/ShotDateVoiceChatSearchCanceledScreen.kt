/*
 * Draws the canceled-search screen from a UiState. The content crossfades between an empty view
 * for Loading and a retry view for Error. A centred loading indicator is laid over either one
 * while isLoading is true. Taps on retry reach onClickRetry only when nothing is loading.
 */
package jp.garrator.android.pairs.shotdate.ui.voicechat.search.canceled

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateLoadingIndicator
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateRetryContent

@Composable
fun ShotDateVoiceChatSearchCanceledScreen(
    uiState: ShotDateVoiceChatSearchCanceledUiState,
    onClickRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Worked out again on every recomposition. For example, isLoading true gives enabled false, so
    // retry taps are dropped.
    val enabled = uiState.isLoading == false

    Surface(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {

            // Keyed on content alone, so a change to isLoading does not start a crossfade.
            Crossfade(targetState = uiState.content) { state ->
                when (state) {
                    // Draws nothing, so the initial state (Loading with isLoading false) shows
                    // only the Surface.
                    ShotDateVoiceChatSearchCanceledUiState.Content.Loading -> {
                        // なにもなし
                    }

                    ShotDateVoiceChatSearchCanceledUiState.Content.Error -> {
                        // The click lambda is remembered with enabled as a key, so it is rebuilt
                        // when loading ends. A stale lambda would keep ignoring taps.
                        ShotDateRetryContent(
                            modifier = Modifier.fillMaxSize(),
                            // Retry clicks are ignored while loading
                            onClick = remember(enabled, onClickRetry) {
                                {
                                    if (enabled) {
                                        onClickRetry()
                                    }
                                }
                            },
                        )
                    }
                }
            }

            // Placed after the Crossfade in the Box, so the indicator is drawn on top of the retry
            // content.
            if (uiState.isLoading) {
                ShotDateLoadingIndicator(Modifier.align(Alignment.Center))
            }
        }

    }
}
