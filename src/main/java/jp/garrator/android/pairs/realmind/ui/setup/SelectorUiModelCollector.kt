/*
 * Builds one selector page per triple. Question fields come from the survey, submit depends on
 * either group having answers, and selection marks come only from the third element.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MindSurvey
import unnamed.RecommendGroup
import unnamed.SelectorUiModel

internal class SelectorUiModelCollector(
    private val collector: FlowCollector<SelectorUiModel.Page>
) : FlowCollector<Triple<MindSurvey, RecommendGroup?, RecommendGroup?>> {
    override suspend fun emit(
        value: Triple<MindSurvey, RecommendGroup?, RecommendGroup?>
    ) {
        // A null group and a group with empty answers both count as unanswered, so a null second
        // element gives answeredCheck false.
        val answeredCheck = !value.second?.answers.isNullOrEmpty()
        val answeredMe = !value.third?.answers.isNullOrEmpty()
        // Items keep the survey's answer order. An item is selected only when its id is in the
        // third group's answers.
        collector.emit(
            SelectorUiModel.Page(
                questionId = value.first.question.questionId,
                title = value.first.question.title,
                maxAnswerCount = value.first.question.maxAnswerCount,
                enableSubmit = answeredCheck || answeredMe,
                items = value.first.answers.map { answer ->
                    SelectorUiModel.Page.Item(
                        id = answer.id,
                        name = answer.text,
                        isSelected = value.third?.answers?.contains(
                            answer.id
                        ) ?: false
                    )
                }.toImmutableList()
            )
        )
    }
}
