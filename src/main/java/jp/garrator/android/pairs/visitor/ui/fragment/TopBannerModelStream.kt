/*
 * Fetches visitor top banners from the view model's in-app message repository and stores them in a
 * shared holder.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

import unnamed.ImmutableList3
import unnamed.MutableValueHolder
import unnamed.VisitorBannerModel

internal class TopBannerModelStream(
  private val holder: MutableValueHolder<ImmutableList3<VisitorBannerModel>?>,
  private val model: VisitorViewModel,
) {
  suspend fun load() {
    // Retries until the banners are stored without a concurrent change to the holder.
    while (true) {
      val acceptedValue = holder.value
      // The fetch repeats on every retry, so a contended holder triggers several repository calls.
      val result = model.inAppMessageRepository.getVisitorTopBanners()
      // A failed result stores null, replacing any banners held before.
      if (holder.compareAndSet(acceptedValue, result.getOrNull())) {
        break
      }
    }
  }
}
