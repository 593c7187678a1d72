/*
 * Forwards, for each incoming list, the first group whose questionId matches; it emits null
 * instead of skipping when none matches.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import kotlinx.coroutines.flow.FlowCollector
import unnamed.QuestionId
import unnamed.RecommendGroup

internal class RecommendGroupByQuestionCollector(
    private val collector: FlowCollector<RecommendGroup?>,
    private val questionId: QuestionId
) : FlowCollector<List<RecommendGroup>> {
    override suspend fun emit(value: List<RecommendGroup>) {
        // With duplicate matches, only the earliest group is passed on.
        collector.emit(value.firstOrNull { it.questionId == questionId })
    }
}
