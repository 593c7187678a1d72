/*
 * Serializable response carrying a channel name, uid, token and two token timestamps as strings.
 * toSession turns it into a Session2, parsing both timestamps with parseZonedDateTime.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.video_dating.infra.StartResponse")
data class StartResponse(
    @SerialName("channel_name")
    val channelName: String,
    val uid: Int,
    val token: String,
    @SerialName("token_created_at")
    val tokenCreatedAt: String,
    @SerialName("token_expires_at")
    val tokenExpiresAt: String,
) {
    /**
     * Only the two timestamp strings are converted here; channelName, uid and token pass through
     * unchanged.
     */
    fun toSession() = Session2(
        channelName = channelName,
        uid = uid,
        token = token,
        tokenCreatedAt = parseZonedDateTime(tokenCreatedAt),
        tokenExpiresAt = parseZonedDateTime(tokenExpiresAt),
    )
}
