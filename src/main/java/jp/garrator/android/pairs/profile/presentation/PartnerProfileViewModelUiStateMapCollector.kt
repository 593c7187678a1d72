/*
 * Forwards each community list to the downstream collector, paired with the content result
 * captured at construction.
 */
package jp.garrator.android.pairs.profile.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import unnamed.ContentResult
import unnamed.FlowCollector2
import unnamed.pairOf

class PartnerProfileViewModelUiStateMapCollector(
  private val downstream: FlowCollector2<Pair<ContentResult, List<Community>>>,
  private val contentResult: ContentResult
) : FlowCollector2<List<Community>> {
  override suspend fun emit(value: List<Community>) {
    // The same result is reused for every list, so only the second element changes between
    // emissions.
    downstream.emit(pairOf(contentResult, value))
  }
}
