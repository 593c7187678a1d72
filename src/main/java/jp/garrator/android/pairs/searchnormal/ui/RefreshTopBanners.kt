/*
 * Makes the same top-banner request as loadTopBanners and returns the Result unchanged, with no
 * caching.
 */
package jp.garrator.android.pairs.searchnormal.ui

import unnamed.ImmutableList3
import unnamed.TopBanner

internal suspend fun refreshTopBanners(viewModel: SearchNormalViewModel): Result<ImmutableList3<TopBanner>> {
    return viewModel.inAppMessageRepository.getSearchNormalTopBanner()
}
