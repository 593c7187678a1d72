/*
 * Narrows a stream of survey lists to the survey for questionId by re-collecting source through
 * SurveyByQuestionCollector on every collect.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MindSurvey
import unnamed.QuestionId

internal class SurveyByQuestionFlow(
    private val source: Flow<List<MindSurvey>>,
    private val questionId: QuestionId
) : Flow<MindSurvey> {

    override suspend fun collect(collector: FlowCollector<MindSurvey>) {
        source.collect(SurveyByQuestionCollector(collector, questionId))
    }
}
