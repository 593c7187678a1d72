/*
 * Gets the search screen's top banners from the in-app message repository and returns the Result
 * as it is.
 */
package jp.garrator.android.pairs.searchnormal.ui

import unnamed.ImmutableList3
import unnamed.TopBanner

internal suspend fun loadTopBanners(viewModel: SearchNormalViewModel): Result<ImmutableList3<TopBanner>> {
    return viewModel.inAppMessageRepository.getSearchNormalTopBanner()
}
