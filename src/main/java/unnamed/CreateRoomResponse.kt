/*
 * Serializable response for room creation that maps snake_case JSON keys and converts itself into
 * a pending created room.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateRoomResponse(
    @SerialName("hpcnt_info")
    private val hpcntInfo: HpcntInfoResponse,
    private val room: GroupTalkRoomResponse,
    @SerialName("start_now")
    private val startNow: Boolean,
) {
    /**
     * When startNow is true the result is Waiting with a waiting room; when false it is Scheduled
     * with a scheduled room. Both carry the converted info.
     */
    fun toPending(): GroupTalkCreatedRoom.Pending =
        if (startNow) {
            GroupTalkCreatedRoom.Pending.Waiting(hpcntInfo.toHpcntInfo(), room.toWaitingRoom())
        } else {
            GroupTalkCreatedRoom.Pending.Scheduled(hpcntInfo.toHpcntInfo(), room.toScheduledRoom())
        }
}
