/*
 * Adapts the visitor tuple source into a VisitorUiState source: each collect subscribes to the
 * source with a VisitorUiStateCollector wrapping the downstream collector.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

import com.zhuinden.tupleskt.Tuple6
import unnamed.FlowCollector2
import unnamed.FlowSource2
import unnamed.PartnerRecord

internal class VisitorUiStateFlow(
  private val source: FlowSource2<Tuple6<Boolean, Boolean, Boolean, Boolean, List<PartnerRecord>, Boolean?>>,
  private val model: VisitorViewModel,
) : FlowSource2<VisitorUiState> {
  override suspend fun collect(collector: FlowCollector2<VisitorUiState>) {
    source.collect(VisitorUiStateCollector(collector, model))
  }
}
