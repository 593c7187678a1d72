/*
 * Passes on only the survey whose question matches, once per incoming list.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import kotlinx.coroutines.flow.FlowCollector
import unnamed.MindSurvey
import unnamed.QuestionId

/**
 * 指定した設問のアンケートだけを流すコレクタです。
 * 見つからない場合は何も流しません。
 */
internal class SurveyByQuestionCollector(
    private val collector: FlowCollector<MindSurvey>,
    private val questionId: QuestionId
) : FlowCollector<List<MindSurvey>> {

    override suspend fun emit(value: List<MindSurvey>) {
        // find stops at the first match, so later duplicates are dropped. An empty list also emits
        // nothing.
        value.find { survey ->
            survey.question.questionId == questionId
        }?.let {
            collector.emit(it)
        }
    }
}
