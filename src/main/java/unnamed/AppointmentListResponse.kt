/*
 * Decodes the four group-talk room lists from JSON and turns them into a GroupTalkAppointmentList.
 * Each list is converted element by element, so order and size are kept, and an empty list stays
 * empty.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkAppointmentList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppointmentListResponse(
    @SerialName("open_required_rooms") val openRequired: List<GroupTalkRoomResponse>,
    @SerialName("ongoing_rooms") val ongoing: List<GroupTalkRoomResponse>,
    @SerialName("waiting_rooms") val waiting: List<GroupTalkRoomResponse>,
    @SerialName("scheduled_rooms") val scheduled: List<GroupTalkRoomResponse>,
) {
    /**
     * The open-required rooms go through toScheduledRoom, like the scheduled rooms. Only the
     * ongoing and waiting lists use their own conversions.
     */
    internal fun toAppointmentList(
    ): GroupTalkAppointmentList {
        return GroupTalkAppointmentList(
            openRequired = openRequired.map(GroupTalkRoomResponse::toScheduledRoom),
            ongoing = ongoing.map(GroupTalkRoomResponse::toOngoingRoom),
            waiting = waiting.map(GroupTalkRoomResponse::toWaitingRoom),
            scheduled = scheduled.map(GroupTalkRoomResponse::toScheduledRoom),
        )
    }
}
