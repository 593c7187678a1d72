/*
 * Cold flow that maps each list emitted by source to the one RecommendGroup for questionId, or
 * null, by re-collecting source through RecommendGroupByQuestionCollector.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.QuestionId
import unnamed.RecommendGroup

internal class RecommendGroupByQuestionFlow(
    private val source: Flow<List<RecommendGroup>>,
    private val questionId: QuestionId
) : Flow<RecommendGroup?> {
    override suspend fun collect(collector: FlowCollector<RecommendGroup?>) {
        source.collect(RecommendGroupByQuestionCollector(collector, questionId))
    }
}
