/*
 * Invisible lazy-list item whose only job is to fire the reach-end callback held in shared state
 * once it is composed.
 */
package jp.garrator.android.pairs.community.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import unnamed.ComposeState
import androidx.compose.runtime.LaunchedEffect
import unnamed.LazyItemScope
import unnamed.ThreeArgFunction

private class HoppingSummaryItemContent(
    private val doOnReachEnd: ComposeState<() -> Unit>,
) : ThreeArgFunction<LazyItemScope, Composer, Int, Unit> {

    @Composable
    override operator fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        // Unit never changes, so this effect is not restarted when the item recomposes.
        LaunchedEffect(key1 = Unit) {
            doOnReachEnd.getOnReachEndCallback().invoke()
        }
    }
}
