/*
 * Makes the same bottom-bar fetch as loadBottomBar and returns its Result.
 */
package jp.garrator.android.pairs.searchnormal.ui

import unnamed.BottomBar

internal suspend fun refreshBottomBar(viewModel: SearchNormalViewModel): Result<BottomBar> {
    return viewModel.inAppMessageRepository.fetchBottomBar()
}
