/*
 * The API stand-in's profile-mission board (part of ApiStandIn's state): its title and missions, each with an icon,
 * a deep link and whether it is done. It answers GET profile_mission/board - its path a guess, since no file names
 * the endpoint - with the board in the JSON that ProfileMissionBoardResponse reads, or with no content (204) once the
 * user has received the board's reward.
 */
package standin.api

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class ProfileMissions {
    data class Mission(val title: String, val icon: String, val deeplink: String, val completed: Boolean = false)

    var title = ""
    val missions = mutableListOf<Mission>()
    var rewardReceived = false

    fun endpoint(method: String, path: String): JsonElement? {
        if ("$method $path" != "GET profile_mission/board") return null
        if (rewardReceived) return JsonNull
        return buildJsonObject {
            put("title", title)
            put("missions", JsonArray(missions.map {
                buildJsonObject {
                    put("title", it.title)
                    put("icon", it.icon)
                    put("deeplink", it.deeplink)
                    put("completed", it.completed)
                }
            }))
        }
    }
}
