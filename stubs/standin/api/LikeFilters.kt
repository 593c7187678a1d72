/*
 * The API stand-in's like filter (part of ApiStandIn's state): the signed-in user's condition on the likes she received,
 * kept as the snake-case JSON that LikeFilterConditionResponse reads (master ids, a missing bound for no limit, flags as
 * 0/1). It answers GET me/user_like/filter with the condition and PUT me/user_like/filter by storing the fields that
 * UpdateLikeFilterConditionRequest sends (no content).
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

class LikeFilters {
    /** Whether the filter works for the user (is_enabled). */
    var enabled = true
    /** The saved condition, without is_enabled; nothing applied until the user saves one. */
    var condition: JsonObject = JsonObject(mapOf("is_applied" to JsonPrimitive(0), "is_applied_for_visitor" to JsonPrimitive(0)))

    fun endpoint(method: String, path: String, body: String): JsonElement? = when ("$method $path") {
        "GET me/user_like/filter" -> JsonObject(condition + ("is_enabled" to JsonPrimitive(if (enabled) 1 else 0)))
        "PUT me/user_like/filter" -> {
            condition = JsonObject(Json.parseToJsonElement(body).jsonObject.filterValues { it !is JsonNull })
            JsonNull
        }
        else -> null
    }
}
