/*
 * Feeds each animatingState value to a new flow collector; collectLatest cancels the previous
 * value's unfinished handling.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import kotlinx.coroutines.flow.collectLatest

internal class InAppReviewStateCollector(
    private val fragment: LikeFromPartnerFragment,
) {

    suspend fun collect() {
        fragment.viewModelOf().animatingState.collectLatest { value ->
            InAppReviewFlowCollector(fragment).collect(value)
        }
    }
}
