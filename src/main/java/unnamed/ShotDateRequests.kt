/*
 * Request bodies of ShotDateService that no other file declares: the chosen date area with its
 * spots, and the session that a call starts on.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShotDatePostDateAreaRequest(
    @SerialName("area_id") val areaId: Long,
    @SerialName("spot_list") val spotList: List<Int>,
)

@Serializable
data class ShotDateStartCallRequest(
    @SerialName("session_id") val sessionId: String,
)
