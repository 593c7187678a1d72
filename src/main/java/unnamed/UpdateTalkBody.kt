/*
 * Serializable payload that carries a talk ID as room_id and an optional start_at time, which
 * defaults to null and is encoded with OffsetDateTimeSerializer.
 */
package unnamed

import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.group_talk.infrastructure.api.request.UpdateTalkBody")
data class UpdateTalkBody(
    @SerialName("room_id")
    val talkId: Long,
    @SerialName("start_at")
    val startAt: @Serializable(OffsetDateTimeSerializer::class) OffsetDateTime? = null,
)
