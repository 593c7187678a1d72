/*
 * The API stand-in's group talk after the talk (part of ApiStandIn's state): the host ratings that users sent. It
 * answers POST group_call/rating (the room and the rating items picked for its host, as the app's ScoreBody sends
 * them; 404 for a room that the server doesn't hold, 400 for a body without them), GET group_call/rating (the user's
 * ratings as a host: for each rating item picked for the rooms the user hosted, the share of those ratings that picked
 * it, in percent) and GET group_call/room/{id}/approach (the room's members that the user may approach: its members
 * other than the user, as partners).
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class GroupTalkAfterTalk {
    /** A rating: the user who sent it, the room, the rating items picked. */
    data class Rating(val raterId: String, val roomId: Long, val ratingIds: List<Int>)

    val ratings = mutableListOf<Rating>()

    fun endpoint(
        method: String,
        path: String,
        body: String,
        userId: String,
        rooms: GroupTalkRooms,
        partners: List<ApiStandIn.Partner>,
        partner: (ApiStandIn.Partner) -> JsonObject,
    ): JsonElement? {
        Regex("group_call/room/(\\d+)/approach").matchEntire(path)?.takeIf { method == "GET" }?.let { match ->
            val room = rooms.rooms.find { it.id == match.groupValues[1].toLong() } ?: throw ApiStandIn.HttpError(404, "no such room")
            val members = room.members.filter { it.id != userId }.mapNotNull { member -> partners.find { it.id == member.id } }
            return buildJsonObject { put("members", JsonArray(members.map(partner))) }
        }
        if ("$method $path" == "GET group_call/rating") {
            val hosted = rooms.rooms.filter { room -> room.members.any { it.id == userId && it.isHost } }.map { it.id }.toSet()
            val received = ratings.filter { it.roomId in hosted }
            val counts = received.flatMap { it.ratingIds.distinct() }.groupingBy { it }.eachCount()
            return buildJsonObject {
                put("items", JsonArray(counts.map { (id, count) -> buildJsonObject { put("rating_id", id); put("percent", count * 100 / received.size) } }))
            }
        }
        if ("$method $path" != "POST group_call/rating") return null
        val request = Json.parseToJsonElement(body).jsonObject
        val roomId = request["room_id"]?.jsonPrimitive?.int?.toLong() ?: throw ApiStandIn.HttpError(400, "room_id missing")
        val ratingIds = request["rating_ids"]?.jsonArray?.map { it.jsonPrimitive.int } ?: throw ApiStandIn.HttpError(400, "rating_ids missing")
        if (rooms.rooms.none { it.id == roomId }) throw ApiStandIn.HttpError(404, "no such room")
        ratings += Rating(userId, roomId, ratingIds)
        return buildJsonObject {}
    }
}
