/*
 * Request body of survey answers for kotlinx.serialization; each item pairs one question ID with
 * the chosen answer IDs under snake_case JSON keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.realmind.data.entity.RealMindPutMeSurveyRequest")
data class RealMindPutMeSurveyRequest(
    val items: List<Survey>
) {
    @Serializable
    @SerialName("jp.garrator.android.pairs.realmind.data.entity.RealMindPutMeSurveyRequest.Survey")
    data class Survey(
        @SerialName("question_id") val questionId: Long,
        @SerialName("answer_ids") val answerIds: List<Long>
    )
}
