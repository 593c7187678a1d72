/*
 * The group-talk API's answer for a room that the user enters or comes back to (recover, start,
 * talk): the call's connection info and the room. value reads it as an ongoing room, waiting() as
 * a waiting one.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecoverResponse(
    @SerialName("hpcnt_info") val hpcntInfo: HpcntInfoResponse,
    @SerialName("room") val room: GroupTalkRoomResponse,
) {
    val value: GroupTalkCreatedRoom.Ongoing
        get() = GroupTalkCreatedRoom.Ongoing(hpcntInfo.toHpcntInfo(), room.toOngoingRoom())

    fun waiting(): GroupTalkCreatedRoom.Pending.Waiting =
        GroupTalkCreatedRoom.Pending.Waiting(hpcntInfo.toHpcntInfo(), room.toWaitingRoom())
}
