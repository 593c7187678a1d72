/*
 * Remembers a ListScrollState built from a LazyListState and an orientation, and rebuilds it only
 * when either argument changes.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
public fun rememberLazyListSemanticState(
    state: LazyListState,
    isVertical: Boolean,
): ListScrollState {
    return remember(state, isVertical) {
        ListScrollStateFactory.create(state, isVertical)
    }
}
