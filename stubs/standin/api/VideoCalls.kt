/*
 * The API stand-in's 1:1 video and audio calls (part of ApiStandIn's state): the video_call endpoints that
 * VideoDateClient calls. start opens a room with a partner (a channel, the user's uid and a token that runs out after
 * the call's minute limit), event records the call's events, continue keeps it open, end closes it; ongoing tells
 * which call type is open with a partner and status whether a call with them can start (always, for MINUTES_LIMIT
 * minutes). The JSON field names are guesses, as in unnamed/VideoDateResponses.kt.
 */
package standin.api

import java.time.ZonedDateTime
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class VideoCalls {
    class Room(val partnerId: String, val callType: Int, val channelName: String, val expiresAt: ZonedDateTime) {
        val events = mutableListOf<String>()
        var open = true
    }

    /** Every room opened, in order. */
    val rooms = mutableListOf<Room>()

    fun endpoint(method: String, path: String, query: Map<String, String>, body: String): JsonElement? {
        if (!path.startsWith("video_call/")) return null
        val request = if (method == "POST") Json.parseToJsonElement(body).jsonObject else JsonObject(emptyMap())
        val partnerId = request["partner_id"]?.jsonPrimitive?.content ?: query["partner_id"]
            ?: throw ApiStandIn.HttpError(400, "partner_id missing")
        val open = rooms.lastOrNull { it.partnerId == partnerId && it.open }
        return when ("$method $path") {
            "POST video_call/start" -> {
                val now = ZonedDateTime.now()
                val room = Room(
                    partnerId,
                    request.getValue("call_type").jsonPrimitive.int,
                    "call-$partnerId-${rooms.size + 1}",
                    now.plusMinutes(MINUTES_LIMIT.toLong()),
                )
                rooms += room
                buildJsonObject {
                    put("channel_name", room.channelName)
                    put("uid", rooms.size)
                    put("token", UUID.randomUUID().toString())
                    put("token_created_at", now.toString())
                    put("token_expires_at", room.expiresAt.toString())
                }
            }
            "POST video_call/event" -> {
                val room = channel(partnerId, request)
                request.getValue("events").jsonArray.forEach { room.events += it.jsonObject.getValue("name").jsonPrimitive.content }
                JsonObject(emptyMap())
            }
            "POST video_call/continue" -> JsonObject(emptyMap()).also { channel(partnerId, request) }
            "POST video_call/end" -> JsonObject(emptyMap()).also { channel(partnerId, request).open = false }
            "GET video_call/ongoing" -> buildJsonObject { put("call_type", open?.callType?.let { JsonPrimitive(it) } ?: JsonNull) }
            "GET video_call/status" -> buildJsonObject {
                put("available", true)
                put("app_id", "standin")
                put("minutes_limit", MINUTES_LIMIT)
            }
            else -> null
        }
    }

    private fun channel(partnerId: String, request: JsonObject): Room {
        val name = request.getValue("channel_name").jsonPrimitive.content
        return rooms.find { it.channelName == name && it.partnerId == partnerId && it.open }
            ?: throw ApiStandIn.HttpError(404, "no open call $name")
    }

    private companion object {
        const val MINUTES_LIMIT = 10
    }
}
