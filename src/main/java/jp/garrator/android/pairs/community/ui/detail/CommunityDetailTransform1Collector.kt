/*
 * Maps each upstream Pz2<PullRequest> to a Pz2<HoppingSummary> through buildSummaryList, run on
 * viewModel.defaultDispatcher, one item at a time.
 */
package jp.garrator.android.pairs.community.ui.detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.Pz2

internal class CommunityDetailTransform1Collector(
    private val collector: FlowCollector<Pz2<HoppingSummary>>,
    private val viewModel: CommunityDetailViewModel
): FlowCollector<Pz2<PullRequest>> {
    override suspend fun emit(value: Pz2<PullRequest>) {
            val summaryList =
                withContext(viewModel.defaultDispatcher) {
                    buildSummaryList(value)
                }
            // This emit sits outside withContext, so it runs in the collector's own context, as
            // flows require.
            collector.emit(summaryList)
    }
}
