/*
 * Wraps a community list stream so each list is emitted paired with one fixed content result,
 * keeping the source's order and count.
 */
package jp.garrator.android.pairs.profile.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import unnamed.ContentResult
import unnamed.FlowCollector2
import unnamed.FlowSource2

class PartnerProfileViewModelUiStateMap(
  private val source: FlowSource2<List<Community>>,
  private val contentResult: ContentResult
) : FlowSource2<Pair<ContentResult, List<Community>>> {
  override suspend fun collect(downstream: FlowCollector2<Pair<ContentResult, List<Community>>>) {
    // Subscription to the source starts only here, on collect.
    source.collect(PartnerProfileViewModelUiStateMapCollector(downstream, contentResult))
  }
}
