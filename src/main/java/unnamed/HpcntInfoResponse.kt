/*
 * Decodes a serialized response in which hpcnt_room_id, my_room_uid and token are all required
 * strings, and converts it into the HpcntInfo entity.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.HpcntInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.group_talk.infrastructure.api.response.HpcntInfoResponse")
data class HpcntInfoResponse(
    @SerialName("hpcnt_room_id")
    val hpcntRoomId: String,
    @SerialName("my_room_uid")
    val myRoomUid: String,
    @SerialName("token")
    val token: String
) {

    /**
     * Each of the two identifiers is wrapped in its own typed class, while the token stays a plain
     * string.
     */
    fun toHpcntInfo() = HpcntInfo(
        hpcntRoomId = HpcntInfo.ID(hpcntRoomId),
        myRoomUid = HpcntInfo.RoomUID(myRoomUid),
        token = token
    )
}
