/*
 * The group-talk API's top screen answer (GET group_call/top): the ongoing, waiting and scheduled
 * rooms of the sections asked for, the user's appointment count, whether a new rating came in and,
 * while paid reactions run, their expiry. toTopList reads it as GroupTalkStatus.All.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkStatus
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionPaidStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopResponse(
    val ongoing: List<RoomResponse> = emptyList(),
    val waiting: List<RoomResponse> = emptyList(),
    val scheduled: List<RoomResponse> = emptyList(),
    @SerialName("appointment_count") val appointmentCount: Int = 0,
    @SerialName("has_new_rating") val hasNewRating: Boolean = false,
    @SerialName("paid_status") val paidStatus: ReactionStatusResponse? = null,
) {
    fun toTopList(): GroupTalkStatus.All = GroupTalkStatus.All(
        ongoing = ongoing.map { it.toOngoingRoom() },
        waiting = waiting.map { it.toWaitingRoom() },
        scheduled = scheduled.map { it.toScheduledRoom() },
        appointmentCount = appointmentCount,
        hasNewRating = hasNewRating,
        reactionPaidStatus = paidStatus?.toPaidStatus() ?: GroupTalkReactionPaidStatus.NotPaid,
    )
}
