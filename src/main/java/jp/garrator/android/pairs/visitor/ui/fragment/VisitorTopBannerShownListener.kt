/*
 * Handles a top banner index: unknown indexes are ignored, otherwise a deeplink event is emitted
 * and a tap is reported.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

import unnamed.DeeplinkClicked
import kotlinx.coroutines.launch
import unnamed.viewModelCoroutineScope

internal class VisitorTopBannerShownListener(
  private val model: VisitorViewModel
) : (Int) -> Unit {
  override operator fun invoke(index: Int) {
    val banner = model.getTopBannerAtOf(index) ?: return
    model.viewModelCoroutineScope.launch {
      model.mutableEventFlow.emit(
        DeeplinkClicked(banner.deeplink)
      )
    }
    // Runs right away without waiting for the launched emit to finish.
    model.sendTopBannerTapOf(banner)
  }
}
