/*
 * Serializable response holding one required HpcntInfoResponse under the key hpcnt_info; decoding
 * fails when that key is absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.group_talk.infrastructure.api.response.JoinRoomResponse")
data class JoinRoomResponse(
    @SerialName("hpcnt_info")
    val hpcntInfo: HpcntInfoResponse,
)
