/*
 * Caches a pager scroll adapter for semantics and rebuilds it only when the pager state or
 * reverseScrolling changes.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun PagerState.rememberSemanticState(reverseScrolling: Boolean): ListScrollState {
    return remember(this, reverseScrolling) {
        pagerScrollAdapter(this, reverseScrolling)
    }
}
