/*
 * Supplies composable lambdas for a prompt swipe list: a title styled with the theme's body
 * typography, and an item renderer that shows one PromptSwipeItem per element.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth as h
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.prompt.ui.swipe.PromptSwipeItem

object PromptSwipeComposables {
    val swipeTitleLambda: @Composable (() -> Unit) = {
        Text(
            text = stringResource(StringIds.promptSwipeItemText),
            style = AppTheme.typography.body
        )
    }

    /**
     * The index and viewport size are ignored. Only the item and the list state reach
     * PromptSwipeItem, together with four empty callbacks.
     */
    val swipeListLambda: @Composable (CentralItemLazyColumnScope.(androidx.compose.foundation.lazy.LazyListState, kotlin.Int, ViewportSize, jp.garrator.android.pairs.prompt.ui.swipe.PromptSwipeItemModel) -> Unit) = {
            ltState,
            index,
            viewportSize,
            item ->

        PromptSwipeItem(
            item,

            ltState,

            { _, _ ->

            },

            { _, _ ->

            },

            { _, _, _, _, _ ->

            },

            {

            },

            Modifier.h()
        )
    }
}
