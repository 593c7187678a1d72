/*
 * Exposes a nullable banner-state source as a non-null one: each collect subscribes to the source
 * through a VisitorTopBannerCollector holding the downstream collector and view model.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

import unnamed.FlowCollector2
import unnamed.FlowSource2
import unnamed.VisitorTopBannerUiState

internal class VisitorTopBannerFlow(
  private val source: FlowSource2<VisitorTopBannerUiState?>,
  private val model: VisitorViewModel,
) : FlowSource2<VisitorTopBannerUiState> {
  override suspend fun collect(collector: FlowCollector2<VisitorTopBannerUiState>) {
    source.collect(VisitorTopBannerCollector(collector, model))
  }
}
