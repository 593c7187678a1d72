/*
 * The API stand-in's campaigns (part of ApiStandIn's state): the campaigns it runs and who joined which. It answers
 * GET campaign with those running now (started, not ended), under "items" in the JSON that CampaignListResponse reads,
 * and POST campaign/join (the free-trial join) by recording the campaign's id, 404 for a campaign it doesn't run.
 */
package standin.api

import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class Campaigns {
    class Campaign(
        val id: String,
        val code: String,
        val startAt: Instant,
        val endAt: Instant,
        val linkUrl: String = "",
        val linkType: String = "",
        val status: Int = 1,
    )

    val running = mutableListOf<Campaign>()

    /** The ids of the campaigns that the user joined, in order. */
    val joined = mutableListOf<String>()

    fun endpoint(method: String, path: String, body: String): JsonElement? = when ("$method $path") {
        "GET campaign" -> {
            val now = Instant.now()
            buildJsonObject {
                put("items", JsonArray(running.filter { !now.isBefore(it.startAt) && now.isBefore(it.endAt) }.map(::json)))
            }
        }
        "POST campaign/join" -> {
            val id = Json.parseToJsonElement(body).jsonObject["campaign_id"]?.jsonPrimitive?.content
            if (running.none { it.id == id }) throw ApiStandIn.HttpError(404, "no campaign $id")
            joined += id!!
            JsonObject(emptyMap())
        }
        else -> null
    }

    private fun json(campaign: Campaign): JsonObject = buildJsonObject {
        put("campaign_id", campaign.id)
        put("campaign_code", campaign.code)
        put("reason", "")
        put("status", campaign.status)
        put("start_at", campaign.startAt.toString())
        put("end_at", campaign.endAt.toString())
        put("banner_image", "")
        put("link_url", campaign.linkUrl)
        put("modal_banner_image", "")
        put("firstjack_link_type", campaign.linkType)
        put("firstjack_banner_image", "")
    }
}
