/*
 * Request body carrying one box id, which kotlinx.serialization writes under the box_id key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShotDateRoomInfoRequest(
    @SerialName("box_id") val boxId: String
)
