/*
 * Handles a top banner index by reporting an impression for the banner found there; unknown
 * indexes are ignored.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

import kotlinx.coroutines.launch
import unnamed.viewModelCoroutineScope

internal class VisitorTopBannerDismissedListener(
  private val model: VisitorViewModel
) : (Int) -> Unit {
  override fun invoke(index: Int) {
    model.getTopBannerAtOf(index)?.let { banner ->
      model.viewModelCoroutineScope.launch {
        // Only banners flagged isCountBannerImpression send the repository log, while
        // sendTopBannerImpressionOf runs for every found banner.
        if (banner.isCountBannerImpression) {
          model.inAppMessageRepository.sendBannerImpressionLog(banner.id)
        }
      }
      model.sendTopBannerImpressionOf(banner)
    }
  }
}
