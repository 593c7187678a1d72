/*
 * Adapts a source of five-part tuples into a source of SearchConditionUiState. Every tuple is
 * mapped by SearchConditionStateCollector, which also reads config toggles from the given view
 * model.
 */
package jp.garrator.android.pairs.searchcondition.ui

import com.zhuinden.tupleskt.Tuple5
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.FlowCollector2
import unnamed.FlowSource2

/**
 * ユーザー情報と各状態の組み合わせから画面の UI 状態を生成する
 */
internal class SearchConditionStateFlow(
    private val upstream: FlowSource2<Tuple5<Me, SearchTerm, SearchConditionItems?, SuggestedCondition?, Boolean>>,
    private val model: SearchConditionViewModel,
) : FlowSource2<SearchConditionUiState> {
    /**
     * A new mapping collector is built per collect call and shares the same model.
     */
    override suspend fun collect(collector: FlowCollector2<SearchConditionUiState>) {
        upstream.collect(
            SearchConditionStateCollector(
                downstream = collector,
                model = model,
            ),
        )
    }
}
