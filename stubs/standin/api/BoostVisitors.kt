/*
 * The API stand-in's boost visitors (part of ApiStandIn's state): the partners who visited the signed-in user's
 * profile while a boost ran, and when. It answers GET user_boost/visitor with one page (offset, limit) of those not
 * blocked or hidden, the latest visit first, each under "user" with its "created_at", and their "total_count", in
 * the JSON that BoostClient reads (PagedBoostResult).
 */
package standin.api

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class BoostVisitors {
    /** Partner id to when they visited during a boost. */
    val visitedAt = mutableMapOf<String, ZonedDateTime>()

    fun endpoint(
        method: String,
        path: String,
        query: Map<String, String>,
        partners: List<ApiStandIn.Partner>,
        partnerJson: (ApiStandIn.Partner) -> JsonObject,
    ): JsonElement? {
        if ("$method $path" != "GET user_boost/visitor") return null
        val visitors = partners.filter { it.id in visitedAt && !it.blocked && !it.hidden }
            .sortedByDescending { visitedAt.getValue(it.id) }
        val offset = query["offset"]?.toInt() ?: 0
        val limit = query["limit"]?.toInt() ?: 10
        return buildJsonObject {
            put("total_count", visitors.size)
            put("contents", JsonArray(visitors.drop(offset).take(limit).map {
                buildJsonObject {
                    put("user", partnerJson(it))
                    put("created_at", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(visitedAt.getValue(it.id)))
                }
            }))
        }
    }
}
