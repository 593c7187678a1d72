/*
 * The API stand-in's normal search (part of ApiStandIn): GET search/normal - its path a guess,
 * since no file names it - answers one page (limit, from the offset that the previous page's
 * "query" gave) of the partners that the user's saved search condition lets through (age_lower and
 * age_higher, each a one-element list or empty; no condition saved: everyone) and that the user has
 * not blocked or hidden, ordered as the state's searchSorts gives for the request's "sort" id, in the JSON that SearchResponse and SearchNormalSection read. "query" is
 * the next page's offset, empty after the last page.
 */
package standin.api

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

object SearchNormal {
    fun endpoint(
        method: String,
        path: String,
        query: Map<String, String>,
        partners: List<ApiStandIn.Partner>,
        condition: JsonObject?,
        sorts: Map<Long, Comparator<ApiStandIn.Partner>> = emptyMap(),
    ): JsonElement? {
        if ("$method $path" != "GET search/normal") return null
        val lower = condition?.bound("age_lower") ?: Int.MIN_VALUE
        val higher = condition?.bound("age_higher") ?: Int.MAX_VALUE
        val found = partners.filter { !it.blocked && !it.hidden && it.age in lower..higher }
        val matching = sorts[query["sort"]?.toLongOrNull()]?.let(found::sortedWith) ?: found
        val offset = query["query"]?.toIntOrNull() ?: 0
        val limit = query["limit"]?.toInt() ?: 10
        val page = matching.drop(offset).take(limit)
        return buildJsonObject {
            put("sections", JsonArray(page.map(::section)))
            put("query", if (offset + page.size < matching.size) (offset + page.size).toString() else "")
        }
    }

    private fun JsonObject.bound(key: String): Int? =
        (get(key) as? JsonArray)?.firstOrNull()?.jsonPrimitive?.intOrNull

    /** One partner with its communities (the grouped search sends partners in the same form). */
    fun section(partner: ApiStandIn.Partner) = buildJsonObject {
        put("type", "partner")
        put("partner", buildJsonObject {
            put("id", partner.id)
            put("nickname", partner.nickname)
            put("age", partner.age)
            put("gender", partner.gender)
            put("residence_country_id", 0)
            put("residence_state_id", 0)
            put("last_login_id", 0)
            put("images", JsonArray(listOf(buildJsonObject {
                put("id", partner.id.hashCode().toLong())
                put("image_type", 1)
                put("is_default", 1)
                put("review_status", 1)
                put("sort", 0)
                put("url", "photo/partner/${partner.id}")
            })))
            put("is_new", 0)
            put("states", buildJsonObject {
                put("favorite", if (partner.favorite) 1 else 0)
                put("commit_membership_status", 0)
                put("like_from_partner", if (partner.likedMeAt != null) 1 else 0)
            })
        })
        put("communities", JsonArray(emptyList()))
    }
}
