/*
 * Composable lambdas for the pairgram prompt item. One is a button label, one draws the item at
 * full width with a click handler that ignores every event, and one wraps that item in a Surface.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.fillMaxWidth
import jp.garrator.android.pairs.prompt.ui.top.TopEvent

object PromptTopPairgramItemComposables {
    // No-op handler for item events.
    private fun ignoreItemClick(e: TopEvent) = Unit

    /**
     * The RowScope receiver lets this lambda be passed as the content slot of Row-based button
     * composables.
     */
    internal val outlinedButtonLabelContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = StringIds.pairgramButtonLabel),
        )
    }

    internal val pairgramButtonContent = @Composable {
        // remember keeps one handler instance across recompositions, so PromptTopPairgramItem
        // receives the same onClick each time.
        val onClick: (TopEvent) -> Unit = remember {
            { e: TopEvent -> ignoreItemClick(e) }
        }
        PromptTopPairgramItem(
            onUiAction = onClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }

    internal val pairgramSurfaceContent = @Composable {
        Surface { pairgramButtonContent.invoke() }
    }
}
