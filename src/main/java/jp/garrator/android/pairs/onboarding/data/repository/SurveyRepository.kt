/*
 * Forwards survey calls to SurveyClient, passing a Label's labelString when fetching the list and
 * answer ids when posting.
 */
package jp.garrator.android.pairs.onboarding.data.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.survey.Label
import jp.garrator.android.pairs.onboarding.data.SurveyClient

class SurveyRepository(private val client: SurveyClient) {

    suspend fun getSurveyList(label: Label) = client.fetchSurveyList(label.labelString)

    suspend fun postAnswer(surveyId: Int, answers: List<Int>) =
        client.postAnswer(surveyId, answers)
}
