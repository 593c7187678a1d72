/*
 * Describes a serialized data-stream event: a required event name, plus topic ids that default to
 * an empty list or null when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.shotdate.domain.model.ShotDateHceDataStreamMessageContentEvent")
data class ShotDateHceDataStreamMessageContentEvent(
    val event: String,
    @SerialName("topic_ids")
    val topicIds: List<Int> = emptyList(),
    @SerialName("topic_id")
    val topicId: Int? = null,
)
