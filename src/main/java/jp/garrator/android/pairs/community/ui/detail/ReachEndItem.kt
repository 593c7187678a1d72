/*
 * Lazy-list item with no visible content that, once composed, invokes the hopping reach-end
 * callback read from the shared state.
 */
package jp.garrator.android.pairs.community.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import unnamed.ComposeState
import androidx.compose.runtime.LaunchedEffect
import unnamed.NullObject
import unnamed.ThreeArgFunction

private class ReachEndItem(
    private val latestOnReachEnd: ComposeState<() -> Unit>,
) : ThreeArgFunction<NullObject, Composer, Int, Unit> {
    @Composable
    override operator fun invoke(item: NullObject, composer: Composer, i: Int) {
        // The callback is read from the state inside the effect, so whichever callback the state
        // holds when the effect runs is the one called.
        LaunchedEffect(key1 = Unit) {
            latestOnReachEnd.getHoppingOnReachEndCallback().invoke()
        }
    }
}
