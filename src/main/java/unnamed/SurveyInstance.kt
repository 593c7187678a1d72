/*
 * One survey as the API lists it (SurveyListResponse): its id, its question and the choices, and
 * the answer body that posts the chosen ones. toSurvey gives the app's Survey.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SurveyInstance(
    val id: Int,
    val name: String,
    val choices: List<SurveyOption>,
) {
    fun toSurvey(): Survey = Survey(id = id, name = name, choices = choices)
}

@Serializable
data class SurveyOption(
    val id: Long,
    val name: String,
)

@Serializable
data class SurveyAnswerBody(
    @SerialName("choice_ids") val choiceIds: List<Int>,
)
