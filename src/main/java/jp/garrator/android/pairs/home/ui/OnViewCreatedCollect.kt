/*
 * Passes each community UI state to HomeViewCreatedBlock, cancelling its work on a state once a
 * newer state arrives.
 */
package jp.garrator.android.pairs.home.ui

import kotlinx.coroutines.flow.collectLatest

suspend inline fun HomeFragment.onViewCreatedCollect() {
    communityViewModel.uiState.collectLatest(HomeViewCreatedBlock(fragment = this@onViewCreatedCollect))
}
