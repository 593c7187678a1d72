/*
 * Renders an empty-state placeholder with a localized title and description, centered in a box
 * that takes the caller's modifier.
 */
package unnamed

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
internal fun PromptTopEmptyThemeItem(modifier: Modifier = Modifier) {
    androidx.compose.foundation.layout.Box(modifier = modifier, contentAlignment = Alignment.Center) {
        EmptyContent(
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            title = stringResource(StringResources2.promptTopEmptyThemeTitle),
            subtitle = stringResource(StringResources2.promptTopEmptyThemeDescription)
        )
    }
}
