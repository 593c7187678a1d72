/*
 * Renders every uiState emission; collectLatest cancels unfinished handling of the previous state
 * when a newer one arrives.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import kotlinx.coroutines.flow.collectLatest

internal class ViewCreatedStateCollector(
    private val fragment: LikeFromPartnerFragment,
) {

    suspend fun collect() {
        fragment.viewModelOf().uiState.collectLatest { value ->
            ViewCreatedCollector(fragment).collect(value)
        }
    }
}
