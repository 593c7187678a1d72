/*
 * Wraps an upstream flow of Pz2<PullRequest>. Each collection subscribes to it again and hands
 * every item to CommunityDetailTransform1Collector, which emits a Pz2<HoppingSummary> in its
 * place.
 */
package jp.garrator.android.pairs.community.ui.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Pz2

// Block of the flow built by `transform`: forwards every upstream list to the collector below.
internal class CommunityDetailTransform1(
    private val source: Flow<Pz2<PullRequest>>,
    private val viewModel: CommunityDetailViewModel
)
    : suspend (FlowCollector<Pz2<HoppingSummary>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Pz2<HoppingSummary>>) =
        source.collect(CommunityDetailTransform1Collector(collector, viewModel))
}
