/*
 * Adapts a flow of combined tuples into a flow of CommunityDetailUiState. It does this by wrapping
 * each downstream collector in a UiStateCombineCollector, which does the per-tuple mapping.
 */
package jp.garrator.android.pairs.community.ui.detail

import com.zhuinden.tupleskt.Tuple10
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import unnamed.CommunityAttachment
import unnamed.Environment
import unnamed.Flow
import unnamed.FlowCollector
import unnamed.ImmutableList

class UiStateCombineFlow(
    private val source: Flow<Tuple10<Community, ImmutableList<CommunityAttachment.Item>, String, Gender, Boolean, Boolean, ImmutableList<Instruction>, Boolean, Boolean, ImmutableList<CommunityDetailUiState.HoppingSummary>>>,
    private val model: CommunityDetailViewModel,
    private val environment: Environment,
) : Flow<CommunityDetailUiState> {
    override suspend fun collect(collector: FlowCollector<CommunityDetailUiState>) {
        // Nothing is cached here, so each collect call starts a fresh collection of the source,
        // and the same view model and environment are handed to every new collector.
        source.collect(
            UiStateCombineCollector(
                collector,
                model,
                environment,
            ),
        )
    }
}
