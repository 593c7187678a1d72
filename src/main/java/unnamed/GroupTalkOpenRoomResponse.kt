/*
 * Serializable response that requires one nested object under the JSON key hpcnt_info.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupTalkOpenRoomResponse(
    @SerialName("hpcnt_info")
    val hpcntInfo: HpcntInfoResponse,
)
