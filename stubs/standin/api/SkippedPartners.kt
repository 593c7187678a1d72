/*
 * The API stand-in's skipped partners (part of ApiStandIn's state): when the signed-in user skipped each partner
 * (POST user_like/nope). It answers GET user_skip - its path a guess, since no file names the endpoint - with one page
 * (offset, limit) of the partners skipped and not since liked or blocked, the last skipped first, each under "user"
 * with its "updated_at", and their total, in the JSON that SkippedRepository reads.
 */
package standin.api

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class SkippedPartners {
    /** Partner id to when the user skipped them. */
    val skippedAt = mutableMapOf<String, ZonedDateTime>()

    fun endpoint(
        method: String,
        path: String,
        query: Map<String, String>,
        partners: List<ApiStandIn.Partner>,
        partnerJson: (ApiStandIn.Partner) -> JsonObject,
    ): JsonElement? {
        if ("$method $path" != "GET user_skip") return null
        val skipped = partners.filter { it.noped && it.id in skippedAt && it.like == null && !it.blocked }
            .sortedByDescending { skippedAt.getValue(it.id) }
        val offset = query["offset"]?.toInt() ?: 0
        val limit = query["limit"]?.toInt() ?: 20
        return buildJsonObject {
            put("instances", JsonArray(skipped.drop(offset).take(limit).map {
                buildJsonObject {
                    put("user", partnerJson(it))
                    put("updated_at", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(skippedAt.getValue(it.id)))
                }
            }))
            put("offset", offset)
            put("limit", limit)
            put("total", skipped.size)
        }
    }
}
