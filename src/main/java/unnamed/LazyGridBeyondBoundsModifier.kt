/*
 * Remembers a BeyondBoundsState for the given LazyGridState, typed as PagerNavigator, and builds a
 * new one only when the state instance changes.
 */
package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberLazyGridBeyondBoundsState(
    state: LazyGridState
): PagerNavigator {
    return remember(
        key1 = state
    ) {
        BeyondBoundsState(
            state = state
        )
    }
}
