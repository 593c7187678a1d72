/*
 * Picks the upstream flow from a Boolean and forwards all of its values into the given collector.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

internal class SetupFetchingFlatMapLatest(
  private val viewModel: LikeFromPartnerViewModel
) {

  suspend fun invoke(
    collector: FlowCollector<Any?>,
    value: Boolean
  ) {
    // With true, every emission of observeLikeFilterConditionStatus is passed on; with false,
    // emptyFlow completes at once and the collector receives nothing.
    val upstream = if (value) {
      viewModel.observeLikeFilterConditionStatus.invoke()
    } else {
      emptyFlow()
    }

    collector.emitAll(upstream)
  }
}
