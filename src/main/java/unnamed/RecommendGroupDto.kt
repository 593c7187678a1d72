/*
 * One question of the RealMind survey as the API sends it (the survey, the user's answers, the
 * answers shared with a partner): the question and its answers, for kotlinx.serialization.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.realmind.data.entity.RecommendGroupDto")
data class RecommendGroupDto(
    val question: RealMindQuestionItemResponse,
    val answers: List<RealMindAnswerObj>,
)

/** One answer of a question: its id and its text. */
@Serializable
@SerialName("jp.garrator.android.pairs.realmind.data.entity.RealMindAnswerObj")
data class RealMindAnswerObj(
    val id: Long,
    val title: String,
)
