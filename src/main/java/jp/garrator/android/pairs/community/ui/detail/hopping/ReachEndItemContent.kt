/*
 * Runs the reachEnd callback once each time this lazy list item enters composition, so a holder
 * learns when the list's end is shown.
 */
package jp.garrator.android.pairs.community.ui.detail.hopping

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

internal class ReachEndItemContent(
    private val reachEnd: State<() -> Unit>,
) {
    @Composable
    fun LazyItemScope.renderItem() {
        LaunchedEffect(Unit) {
            // Reads the latest callback from the state when the effect runs
            reachEnd.value()
        }
    }
}
