/*
 * The API stand-in's search grouping (part of ApiStandIn): GET search_grouping answers the home
 * tab's grouped page as two curated blocks of the partners that the user has not blocked or hidden
 * - "liked_you" (those who liked the user, latest first) and "new_partners" (those the user has not
 * yet liked or noped) - each with its first page and, when more follow, the next page's offset as
 * next_cursor; a block with no partners is left out. GET search_grouping/{block_id}/partners?cursor=
 * answers the block's next page from that offset. Paths and JSON fields are a guess (no file names
 * them), in the shape that SearchGroupingResponse2 and SearchGroupingPartnersResponse read.
 */
package standin.api

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object SearchGrouping {
    private const val PAGE = 10

    /** Each block: its id, its title and the partners it holds, in order. */
    private val blocks: List<Triple<String, String, (List<ApiStandIn.Partner>) -> List<ApiStandIn.Partner>>> = listOf(
        Triple("liked_you", "Liked you", { all -> all.filter { it.likedMeAt != null }.sortedByDescending { it.likedMeAt } }),
        Triple("new_partners", "New partners", { all -> all.filter { it.likedAt == null && !it.noped } }),
    )

    fun endpoint(method: String, path: String, query: Map<String, String>, partners: List<ApiStandIn.Partner>): JsonElement? {
        if (method != "GET" || !path.startsWith("search_grouping")) return null
        val visible = partners.filter { !it.blocked && !it.hidden }
        if (path == "search_grouping") {
            val items = blocks.mapNotNull { (id, title, select) ->
                val members = select(visible)
                if (members.isEmpty()) return@mapNotNull null
                buildJsonObject {
                    put("type", "curated")
                    put("block_id", id)
                    put("title", title)
                    put("remaining_free_like_count", JsonNull)
                    put("hint_button_deeplink", "")
                    put("background_color", "#FFFFFF")
                    page(members, 0)
                }
            }
            return buildJsonObject { put("data", buildJsonObject { put("blocks", JsonArray(items)) }) }
        }
        val blockId = path.removePrefix("search_grouping/").removeSuffix("/partners")
        val select = blocks.firstOrNull { it.first == blockId }?.third ?: throw ApiStandIn.HttpError(404, "no block $blockId")
        return buildJsonObject { page(select(visible), query["cursor"]?.toIntOrNull() ?: 0) }
    }

    private fun kotlinx.serialization.json.JsonObjectBuilder.page(members: List<ApiStandIn.Partner>, offset: Int) {
        val page = members.drop(offset).take(PAGE)
        put("partners", JsonArray(page.map(SearchNormal::section)))  // the same partner JSON
        put("next_cursor", if (offset + page.size < members.size) JsonPrimitive((offset + page.size).toString()) else JsonNull)
    }
}
