/*
 * Renders the empty state of the prompt swipe screen. It shows a title, a reminder text taken from
 * the current theme, and a gradient button that reports a clap. Calling an instance as a function
 * draws the layout. The button goes through the companion helper, so the listener always gets a
 * nullable theme id and a true flag. The state is fixed for each instance, so showing a different
 * state needs a new instance.
 */
package jp.garrator.android.pairs.prompt.ui.swipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import androidx.compose.ui.text.style.TextOverflow
import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.PromptGradientButton
import unnamed.PromptStrings
import unnamed.R

class PromptSwipeEmptyContent(
    private val state: PromptSwipeState.Empty,
    private val onClapListener: (Long?, Boolean) -> Unit,
) {
    companion object {
        // The theme id is only passed on while the theme has not been answered yet.
        private fun onClap(
            onClap: (Long?, Boolean) -> Unit,
            state: PromptSwipeState.Empty,
        ) {
            // For example, answered false with themeId 5 calls onClap(5, true). If answered is
            // true or there is no theme resource, it calls onClap(null, true). The second argument
            // is always true on this path.
            onClap(state.takeIf { !it.answered }?.promptThemeResource?.themeId, true)
        }
    }

    @Composable
    operator fun invoke() {
        // Holds no layout of its own, so callers can draw the content with instance().
        content()
    }

    @Composable
    private fun content() {
        Column(
            modifier = Modifier.padding(
                start = 36.dp,
                top = 32.dp,
                end = 36.dp,
                bottom = 24.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(PromptStrings.emptyContentTitle),
                style = AppTypography.current.heading,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(modifier = Modifier.size(16.dp))
            // If there is no theme resource or no reminder text, this shows an empty string
            // instead of failing.
            Text(
                text = state.promptThemeResource?.answerRemindText.orEmpty(),
                style = AppTypography.current.body
                    .copy(color = AppTheme.colors.secondaryText),
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(modifier = Modifier.size(24.dp))
            // feelingType is null when the state has no theme resource. The click uses the state
            // this instance was built with.
            PromptGradientButton(
                promptFeelingTypeResource = state.promptThemeResource?.feelingType,
                onClick = { onClap(onClapListener, state) },
                modifier = Modifier.align(Alignment.CenterHorizontally),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 10.dp),
            ) {
                Text(text = stringResource(R.string.prompt_swipe_item_text))
            }
        }
    }
}
