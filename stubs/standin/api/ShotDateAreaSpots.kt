/*
 * The API stand-in's shot-date area and spots (part of ApiStandIn's state): the date area that the signed-in user
 * chose and the spots in it. PUT shot_date/area_spot keeps them from the body that the app's
 * ShotDatePostDateAreaRequest writes (area_id, spot_list); GET shot_date/area_spot answers them under "date_area"
 * (id, spot_ids), as ShotDateDateAreaResponse reads them (404 while none is chosen). The areas and spots on offer
 * are the master's (its shot_date section).
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

class ShotDateAreaSpots {
    /** The chosen area's id, null while none is chosen. */
    var areaId: Long? = null
    /** The chosen spots' ids, in the order sent. */
    var spotIds: List<Long> = emptyList()

    fun endpoint(method: String, path: String, body: String): JsonElement? {
        if (path != "shot_date/area_spot") return null
        return when (method) {
            "PUT" -> JsonNull.also {
                val request = Json.parseToJsonElement(body).jsonObject
                areaId = request.getValue("area_id").jsonPrimitive.long
                spotIds = request.getValue("spot_list").jsonArray.map { it.jsonPrimitive.long }
            }
            "GET" -> buildJsonObject {
                put("date_area", buildJsonObject {
                    put("id", areaId ?: throw ApiStandIn.HttpError(404, "no date area chosen"))
                    put("spot_ids", JsonArray(spotIds.map(::JsonPrimitive)))
                })
            }
            else -> null
        }
    }
}
