/*
 * Routes each reviewState value to a second collector; collectLatest cancels handling of a
 * superseded value.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import kotlinx.coroutines.flow.collectLatest

internal class ReviewStateCollector(
    private val fragment: LikeFromPartnerFragment,
) {

    suspend fun collect() {
        fragment.viewModelOf().reviewState.collectLatest { value ->
            ViewCreatedSecondCollector(fragment).collect(value)
        }
    }
}
