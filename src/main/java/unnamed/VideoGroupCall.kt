/*
 * The group-talk (video group call) section of the master payload (GET master): the interval in
 * minutes between the start times offered when a room is scheduled.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoGroupCall(
    @SerialName("timeslots_interval") val timeslotsInterval: Int,
) {
    // The table holds this one row, so it always has the same id.
    fun toModel(): GroupTalkMaster = GroupTalkMaster(GroupTalkMasterData(id = 1, value = timeslotsInterval))
}
