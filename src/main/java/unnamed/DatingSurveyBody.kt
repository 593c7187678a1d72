package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 恋活サーベイ_回答API body
 * @param surveyAnswerId Survey Answer Id
 */
@Serializable
@SerialName("jp.garrator.android.pairs.message.data.request.DatingSurveyBody")
data class DatingSurveyBody(
    @SerialName(value = "survey_answer_id") val surveyAnswerId: Long,
)
