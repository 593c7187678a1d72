/*
 * Turns each tuple into a CommunityDetailHoppingUiState. The detail items come from
 * buildDetailList on the view model's default dispatcher, and the Boolean flag is copied through
 * unchanged.
 */
package jp.garrator.android.pairs.community.ui.detail

import com.zhuinden.tupleskt.Tuple4
import jp.garrator.android.pairs.community.ui.detail.hopping.CommunityDetailHoppingUiState
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.Pz2

internal class CommunityDetailTransform2Collector(
    private val collector: FlowCollector<CommunityDetailHoppingUiState>,
    private val viewModel: CommunityDetailViewModel
) :
    FlowCollector<Tuple4<Boolean, Community, Int, Pz2<HoppingSummary>>> {
    override suspend fun emit(value: Tuple4<Boolean, Community, Int, Pz2<HoppingSummary>>) {
        // Destructuring follows Tuple4's component order. All four types differ, so reordering the
        // upstream tuple fails to compile rather than swapping values.
        val (hasShownEntryGuide, community, totalCount, communityRequests) = value

        val detailList =
            withContext(viewModel.defaultDispatcher) {
                buildDetailList(
                    communityRequests = communityRequests,
                    totalCount = totalCount,
                    community = community
                )
            }
        // This runs back in the collector's context after withContext returns. A new state is sent
        // for every tuple, even one equal to the previous.
        collector.emit(
            CommunityDetailHoppingUiState(
                hasShownEntryGuide = hasShownEntryGuide,
                hoppingDetailItems = detailList
            )
        )
    }
}
