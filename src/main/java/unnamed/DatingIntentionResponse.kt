/*
 * Maps the dating-intention API payload to the domain DatingIntention, converting each raw
 * intention id through IntentionIds.from.
 */
package unnamed

import jp.garrator.android.pairs.message.domain.oktodate.DatingIntention
import jp.garrator.android.pairs.message.domain.oktodate.IntentionIds
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON must contain all three keys, since none of the properties has a default;
 * survey_answer_id may be null.
 */
@Serializable
data class DatingIntentionResponse(
    @SerialName("can_update_intention") private val canUpdateIntention: Boolean,
    @SerialName("intention_ids") private val intentionIds: List<Int>,
    @SerialName("survey_answer_id") private val surveyAnswerId: Int?,
) {
    /**
     * Ids keep their order, and an empty list yields a DatingIntention with no intentions.
     */
    fun toDatingIntention(): DatingIntention =
        DatingIntention(
            canUpdateIntention,
            intentionIds.map { IntentionIds.fromId(it) },
        )
}
