package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.profile_mission.data.remote.ProfileMissionBoardResponse")
data class ProfileMissionBoardResponse(
    val title: String? = null,
    val missions: List<ProfileMissionResponse2>,
) {
    fun toMissionBoard(): ProfileMissionBoard? {
        // An empty mission list yields null instead of a board, and a missing title becomes an
        // empty string.
        if (missions.isEmpty()) return null
        return ProfileMissionBoard(
            title = title.orEmpty(),
            missions = missions.map { it.toDomain() }.toImmutableList(),
        )
    }
}
