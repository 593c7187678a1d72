/*
 * Fetches the bottom bar from the in-app message repository and returns its Result.
 */
package jp.garrator.android.pairs.searchnormal.ui

import unnamed.BottomBar

internal suspend fun loadBottomBar(viewModel: SearchNormalViewModel): Result<BottomBar> {
    return viewModel.inAppMessageRepository.fetchBottomBar()
}
