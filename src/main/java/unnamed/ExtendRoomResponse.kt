/*
 * Decodes a response holding hpcnt info and a room, then builds an ongoing group talk room by
 * converting each part with its own converter.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExtendRoomResponse(
    @SerialName("hpcnt_info") val hpcntInfo: HpcntInfoResponse,
    @SerialName("room") val room: GroupTalkRoomResponse,
) {
    fun toOngoing(): GroupTalkCreatedRoom.Ongoing {
        return GroupTalkCreatedRoom.Ongoing(
            hpcntInfo.toHpcntInfo(),
            room.toOngoingRoom(),
        )
    }
}
