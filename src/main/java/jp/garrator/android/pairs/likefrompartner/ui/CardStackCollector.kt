/*
 * Sends the view model's like list to a LikeListCollector only while no animation is running.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

internal suspend fun LikeFromPartnerFragment.collectCardStack() {
    animatingState
        .flatMapLatest { isAnimating ->
            if (!isAnimating) {
                viewModel.likeList
            } else {
                // flatMapLatest cancels the running likeList collection, so no card updates arrive
                // until animation ends and likeList is collected again.
                emptyFlow()
            }
        }
        .collect(LikeListCollector(owner = this))
}
