package jp.garrator.android.pairs.realmind.ui.setup

import jp.garrator.android.pairs.realmind.ui.setup.page.SurveyListPageUiState
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import unnamed.MindSurvey
import unnamed.RecommendGroup

/**
 * [SurveyListPageUiState.SurveyItem] のコレクションを構築します。
 *
 * 各設問には、回答済みであれば自身の回答リスト内での順番（1始まり）を付けます。
 * 末尾には意見項目を追加します。
 */
internal fun buildSurveyItems(
    surveyList: List<MindSurvey>,
    inputtedMeAnswerList: List<RecommendGroup>,
): PersistentList<SurveyListPageUiState.SurveyItem> = surveyList
    .map { items ->
        SurveyListPageUiState.QuestionItem(
            questionId = items.question.questionId,
            shortName = items.question.shortTitle,
            visibleAnswerOrder = inputtedMeAnswerList
                .indexOfFirst { answer ->
                    answer.questionId == items.question.questionId && answer.answers.isNotEmpty()
                }
                .takeIf { it > -1 }
                ?.plus(1)
        )
    }.plus(SurveyListPageUiState.OpinionItem)
    .toPersistentList()
