/*
 * Wraps an upstream flow of four-value tuples: a Boolean flag, a Community, an Int count and a
 * Pz2<HoppingSummary>. Each collection subscribes again and feeds
 * CommunityDetailTransform2Collector, which emits one CommunityDetailHoppingUiState per tuple.
 * Upstream errors and cancellation pass straight through collect.
 */
package jp.garrator.android.pairs.community.ui.detail

import com.zhuinden.tupleskt.Tuple4
import jp.garrator.android.pairs.community.ui.detail.hopping.CommunityDetailHoppingUiState
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Pz2

// Block of the flow built by `transform`: forwards every upstream tuple to the collector below.
internal class CommunityDetailTransform2(
    private val source: Flow<Tuple4<Boolean, Community, Int, Pz2<HoppingSummary>>>,
    private val viewModel: CommunityDetailViewModel
) :
    suspend (FlowCollector<CommunityDetailHoppingUiState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<CommunityDetailHoppingUiState>) =
        source.collect(CommunityDetailTransform2Collector(collector, viewModel))
}
