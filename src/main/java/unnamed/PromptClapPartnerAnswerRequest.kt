package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param promptAnswerId This is ID for the answer the user gives a clap.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.prompt.data.entity.PromptClapPartnerAnswerRequest")
data class PromptClapPartnerAnswerRequest(
    @SerialName("prompt_answer_id")
    val promptAnswerId: Long,
)
