/*
 * The API stand-in's pinned communities (part of ApiStandIn's state): the joined communities that the user pinned on
 * the profile, each with its comment and photo path. It answers POST me/pinned_community (pins one: the answer
 * PinnedCommunityResponseWrapper reads), PATCH me/pinned_community/{id} (the fields that its field mask names) and
 * DELETE me/pinned_community/{id}; GET user/{the user}/community by category group (the user's joined communities, newest
 * joined first, one page from offset, as CommunityCategoryGroupResponse reads it: the stand-in's categories carry no
 * category group, so every joined community is the hobby group's and the other groups are empty); and it gives GET me
 * the joined communities that it knows and the pins (MeResponse's communities and pinned_communities).
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

class PinnedCommunities {
    data class Pin(val id: Long, val communityId: Long, var comment: String, var imagePath: String?)

    val pins = mutableListOf<Pin>()

    fun endpoint(
        method: String,
        path: String,
        query: Map<String, String>,
        body: String,
        userId: String?,
        joined: List<Long>,
        communityJson: (Long) -> JsonObject?,
    ): JsonElement? {
        fun pinJson(pin: Pin) = pinJson(pin, communityJson)
        fun find(id: String) = pins.find { it.id.toString() == id } ?: throw ApiStandIn.HttpError(404, "no pinned community $id")
        val endpoint = "$method $path"
        return when {
            endpoint == "GET user/$userId/community" && "category_group" in query -> buildJsonObject {
                val offset = query["offset"]?.toInt() ?: 0
                val limit = query["limit"]?.toInt() ?: 20
                for (group in listOf("hobby", "lifestyle", "values")) {
                    val ids = if (group == "hobby" && query["category_group"] == group) joined.reversed() else emptyList()
                    put("${group}_instances", JsonArray(ids.drop(offset).take(limit).mapNotNull(communityJson)))
                }
            }
            endpoint == "POST me/pinned_community" -> {
                val request = Json.parseToJsonElement(body).jsonObject
                val communityId = request.getValue("community_id").jsonPrimitive.long
                if (communityId !in joined) throw ApiStandIn.HttpError(400, "community $communityId is not joined")
                val pin = Pin((pins.maxOfOrNull { it.id } ?: 0) + 1, communityId, request.getValue("comment").jsonPrimitive.content,
                    request["image_path"]?.jsonPrimitive?.contentOrNull)
                pins += pin
                buildJsonObject { put("pinned_community", pinJson(pin)) }
            }
            method == "PATCH" && path.startsWith("me/pinned_community/") -> {
                val pin = find(path.substringAfterLast('/'))
                val request = Json.parseToJsonElement(body).jsonObject
                val mask = request["field_mask"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }
                if ("comment" in mask) pin.comment = request.getValue("comment").jsonPrimitive.content
                if ("image_path" in mask) pin.imagePath = request["image_path"]?.jsonPrimitive?.contentOrNull
                buildJsonObject { put("pinned_community", pinJson(pin)) }
            }
            method == "DELETE" && path.startsWith("me/pinned_community/") ->
                JsonObject(emptyMap()).also { pins -= find(path.substringAfterLast('/')) }
            else -> null
        }
    }

    /** GET me's joined communities and pins. */
    fun meFields(joined: List<Long>, communityJson: (Long) -> JsonObject?): Map<String, JsonElement> = mapOf(
        "communities" to JsonArray(joined.reversed().mapNotNull(communityJson)),
        "pinned_communities" to JsonArray(pins.map { pinJson(it, communityJson) }),
    )

    private fun pinJson(pin: Pin, communityJson: (Long) -> JsonObject?) = buildJsonObject {
        put("id", pin.id)
        put("comment", pin.comment)
        put("image_url", pin.imagePath)
        put("review_status", 1)
        put("community", communityJson(pin.communityId)!!)
    }
}
