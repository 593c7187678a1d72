/*
 * The API stand-in's visitors (part of ApiStandIn's state): who visited the signed-in user's profile and when, and
 * whose profiles the user visited. GET visitor answers one page (offset, limit) of the visitors not blocked or
 * hidden, the latest visit first, each under "user" with its "created_at", and their total "count", in the JSON
 * that the app's VisitorsResponse reads; PUT visitor/{partner_id} records the user's visit to that partner with the
 * body's "source" (404 for an unknown partner).
 */
package standin.api

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class Visitors {
    /** Partner id to when they last visited the user's profile. */
    val visitedAt = mutableMapOf<String, ZonedDateTime>()

    /** The partners whose profiles the user visited, in order, each with the source the app sent (null: none). */
    val footprints = mutableListOf<Pair<String, String?>>()

    fun endpoint(
        method: String,
        path: String,
        query: Map<String, String>,
        body: String,
        partners: List<ApiStandIn.Partner>,
        partnerJson: (ApiStandIn.Partner) -> JsonObject,
    ): JsonElement? {
        if (method == "PUT" && path.startsWith("visitor/")) {
            val id = path.removePrefix("visitor/")
            if (partners.none { it.id == id }) throw ApiStandIn.HttpError(404, "no user $id")
            val request = if (body.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(body).jsonObject
            footprints += id to request["source"]?.jsonPrimitive?.content
            return JsonObject(emptyMap())
        }
        if ("$method $path" != "GET visitor") return null
        val visitors = partners.filter { it.id in visitedAt && !it.blocked && !it.hidden }
            .sortedByDescending { visitedAt.getValue(it.id) }
        val offset = query["offset"]?.toInt() ?: 0
        val limit = query["limit"]?.toInt() ?: 20
        return buildJsonObject {
            put("count", visitors.size)
            put("visitors", JsonArray(visitors.drop(offset).take(limit).map {
                buildJsonObject {
                    put("user", partnerJson(it))
                    put("created_at", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(visitedAt.getValue(it.id)))
                }
            }))
        }
    }
}
