/*
 * Deserializes one profile mission from JSON and maps it field for field into the domain
 * ProfileMissionBoard.Mission.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit SerialName fixes the serial name no matter which package the class lives in.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.profile_mission.data.remote.ProfileMissionResponse")
data class ProfileMissionResponse2(
    val title: String,
    val icon: String,
    val deeplink: String,
    val completed: Boolean,
) {
    fun toDomain(): ProfileMissionBoard.Mission {
        return ProfileMissionBoard.Mission(
            title = title,
            iconUrl = icon,
            deeplink = deeplink,
            isCompleted = completed,
        )
    }
}
