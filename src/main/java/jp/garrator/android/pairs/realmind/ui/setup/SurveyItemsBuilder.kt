package jp.garrator.android.pairs.realmind.ui.setup

import jp.garrator.android.pairs.realmind.ui.setup.page.RealMindSetupSurveyListPageUiState
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import unnamed.MindSurvey
import unnamed.RecommendGroup

/**
 * [RealMindSetupSurveyListPageUiState.SurveyItem] のコレクションを構築します。
 *
 * 各設問には、回答済みであれば自身の回答リスト内での順番（1始まり）を付けます。
 * 末尾には意見項目を追加します。
 */
internal fun buildSurveyItems(
    surveyList: List<MindSurvey>,
    inputtedMeAnswerList: List<RecommendGroup>,
): PersistentList<RealMindSetupSurveyListPageUiState.SurveyItem> = surveyList
    .map { items ->
        RealMindSetupSurveyListPageUiState.Survey(
            questionId = items.question.id,
            shortTitle = items.question.shortName,
            visibleAnswerOrder = inputtedMeAnswerList
                .indexOfFirst { answer ->
                    answer.questionId == items.question.id && answer.answerIds.isNotEmpty()
                }
                .takeIf { it > -1 }
                ?.plus(1)
        )
    }.plus(RealMindSetupSurveyListPageUiState.Opinion)
    .toPersistentList()
