/*
 * The surveys of the API (SurveyApi) as Result values: the surveys of a label (the registration
 * surveys are Label.REG) and posting the chosen answers of one survey.
 */
package jp.garrator.android.pairs.onboarding.data

import unnamed.Survey
import unnamed.SurveyAnswerBody
import unnamed.SurveyApi

class SurveyClient(private val api: SurveyApi) {

    suspend fun fetchSurveyList(label: String): Result<List<Survey>> =
        runCatching { api.fetchSurvey(label).surveys }

    suspend fun postAnswer(surveyId: Int, answers: List<Int>): Result<Unit> =
        runCatching { api.submitSurveyAnswer(surveyId, SurveyAnswerBody(answers)) }
}
