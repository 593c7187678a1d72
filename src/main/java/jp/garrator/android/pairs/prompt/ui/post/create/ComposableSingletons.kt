/*
 * Holds one shared composable lambda for animated content that picks the screen body for each UI
 * state. Ideal is shown through IdealContentEntry at full width with 24dp horizontal padding.
 * NoneState shows a full-width loading indicator.
 */
package jp.garrator.android.pairs.prompt.ui.post.create

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.loading

internal object ComposableSingletons {
    val content: @Composable AnimatedContentScope.(target: PromptUiState) -> Unit = { state ->
        when (state) {
            is PromptUiState.Ideal -> IdealContentEntry(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                state = state,
            )
            is PromptUiState.NoneState -> loading(
                modifier = Modifier
                    .fillMaxWidth(),
            )
        }
    }
}
