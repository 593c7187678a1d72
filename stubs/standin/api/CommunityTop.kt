/*
 * The API stand-in's community top (part of ApiStandIn's state): which communities the signed-in
 * user joined, the community campaigns, and today's picked community with the free likes left on
 * it. It answers GET me/community (the joined communities, newest joined first), GET
 * community_kind (the known communities of each kind list: fame, new, popular, recommend, trend,
 * at most `limit`), GET community_campaign (the campaigns, each with its community and whether the
 * user joined it), GET me/picked_community (the picked community, "empty" with only its title and
 * hint link when none is picked, "hide" when the section is off), POST community_user/{id}
 * (joining a known community adds the user to it) and DELETE community_user/{id} (leaving it), in the JSON that JoinedCommunitiesResponse,
 * CommunityKindResponse, CommunityCampaignListResponse, the picked-community responses and
 * JoinCommunityResponse read. Communities and categories are ApiStandIn's own, handed in with
 * their JSON form.
 */
package standin.api

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class CommunityTop {
    /** A community campaign: its code, title and period, on one community. */
    data class Campaign(val communityId: Long, val code: String, val title: String, val startAt: String, val endAt: String)

    /** Today's pick: the community (null when nothing is picked), the section's title and hint link. */
    data class Pick(val communityId: Long?, val title: String, val hintDeeplink: String = "")

    /** The communities the signed-in user joined, in the order joined. */
    val joined = mutableListOf<Long>()
    val campaigns = mutableListOf<Campaign>()
    /** Today's pick; null hides the section. */
    var pick: Pick? = null
    var pickFreeLikes = 0

    fun endpoint(
        method: String,
        path: String,
        query: Map<String, String>,
        communities: MutableList<ApiStandIn.Community>,
        communityJson: (ApiStandIn.Community) -> JsonObject,
    ): JsonElement? {
        fun json(community: ApiStandIn.Community) = JsonObject(
            communityJson(community) + ("is_join" to JsonPrimitive(if (community.id in joined) 1 else 0)) +
                ("is_campaign" to JsonPrimitive(if (campaigns.any { it.communityId == community.id }) 1 else 0)),
        )
        fun find(id: Long) = communities.find { it.id == id } ?: throw ApiStandIn.HttpError(404, "no community $id")
        return when ("$method $path") {
            "GET me/community" -> buildJsonObject {
                put("data", JsonArray(joined.reversed().map { id -> summary(find(id)) }))
            }
            "GET community_kind" -> {
                val limit = query["limit"]?.toInt() ?: 12
                buildJsonObject {
                    for (kind in listOf("fame", "new", "popular", "recommend", "trend")) {
                        put(kind, JsonArray(communities.filter { kind in it.kinds }.take(limit).map(::json)))
                    }
                }
            }
            "GET community_campaign" -> buildJsonObject {
                put("instances", JsonArray(campaigns.map { campaign ->
                    val community = find(campaign.communityId)
                    buildJsonObject {
                        put("community_id", campaign.communityId)
                        put("community_campaign_code", campaign.code)
                        put("campaign_id", campaign.code)
                        put("reason", "")
                        put("status", 1)
                        for (field in listOf("banner_image", "background_image", "feature_banner_image", "title_text_color", "description_text_color", "community_banner_image")) put(field, "")
                        put("start_at", campaign.startAt)
                        put("end_at", campaign.endAt)
                        put("is_join", if (campaign.communityId in joined) 1 else 0)
                        put("photo_url", community.photoUrl)
                        put("title", campaign.title)
                        put("category", json(community)["category"]!!)
                    }
                }))
            }
            "GET me/picked_community" -> {
                val pick = pick
                when {
                    pick == null -> buildJsonObject { put("type", "hide") }
                    pick.communityId == null -> buildJsonObject {
                        put("type", "empty")
                        put("title", pick.title)
                        put("hint_button_deeplink", pick.hintDeeplink)
                    }
                    else -> buildJsonObject {
                        put("type", "community")
                        put("title", pick.title)
                        put("hint_button_deeplink", pick.hintDeeplink)
                        put("remaining_free_like_count", pickFreeLikes)
                        put("community", summary(find(pick.communityId)))
                    }
                }
            }
            else -> if (method == "POST" && path.startsWith("community_user/")) {
                val community = find(path.removePrefix("community_user/").toLongOrNull() ?: throw ApiStandIn.HttpError(400, "bad id"))
                if (community.id !in joined) {
                    joined += community.id
                    communities[communities.indexOf(community)] = community.copy(participants = community.participants + 1)
                }
                buildJsonObject { put("data", buildJsonObject { put("community", json(find(community.id))) }) }
            } else if (method == "DELETE" && path.startsWith("community_user/")) {
                val community = find(path.removePrefix("community_user/").toLongOrNull() ?: throw ApiStandIn.HttpError(400, "bad id"))
                if (community.id in joined) {
                    joined -= community.id
                    communities[communities.indexOf(community)] = community.copy(participants = community.participants - 1)
                }
                JsonObject(emptyMap())
            } else {
                null
            }
        }
    }

    /** A community as the joined list and the pick carry it: a summary with no member icons. */
    private fun summary(community: ApiStandIn.Community) = buildJsonObject {
        put("id", community.id)
        put("name", community.name)
        put("photo_url", community.photoUrl)
        put("category_id", community.categoryId)
        put("is_join", community.id in joined)
        put("is_campaign", campaigns.any { it.communityId == community.id })
        put("participants", community.participants)
        put("partner_icons", JsonArray(emptyList()))
    }
}
