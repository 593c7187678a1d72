/*
 * Request body carrying one session id, written under the serial name session_id.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.group_talk.infrastructure.api.request.JoinRoomBody")
data class JoinRoomBody(
    @SerialName("session_id") val sessionId: String
)
