/*
 * Draws the empty screen for likes outside the filter condition, with an action to change the
 * condition. It reads the view model's visibility state and stays blank for any other empty state.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import unnamed.EmptyOutsideLikeFilterConditionContent

@Composable
internal fun LikeFromPartnerFragment.EmptyOutsideLikeFilterConditionSurface() {
    Surface {
        // This recomposes on each new visibility state, and collection pauses while the lifecycle
        // is below STARTED.
        val visibilityState = viewModel.viewStateFlow
            .collectAsStateWithLifecycle()
            .value
        // Only the outside-filter-condition empty state draws anything here
        val emptyState = visibilityState.emptyState as? LikeFromPartnerVisibilityState.EmptyState.OutsideLikeFilterCondition
            ?: return@Surface

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Keying on the fragment keeps the same function reference across recompositions
            // instead of creating a new one each time.
            val onClickChangeCondition = remember(this@EmptyOutsideLikeFilterConditionSurface) {
                this@EmptyOutsideLikeFilterConditionSurface::onEmptyLikeFilterReset
            }

            // Content fills the width less 24dp on each side, then takes its own size without
            // exceeding that width.
            EmptyOutsideLikeFilterConditionContent(
                totalLikes = emptyState.total,
                onClickChangeCondition = onClickChangeCondition,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .wrapContentSize(Alignment.Center, unbounded = false)
            )
        }
    }
}
