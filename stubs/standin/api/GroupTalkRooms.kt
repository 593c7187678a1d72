/*
 * The API stand-in's group talk rooms (part of ApiStandIn's state): the rooms the server holds, each
 * ongoing, waiting or scheduled, with their members, and the signed-in user's free starts and
 * scheduled rooms registered for. It answers the room list's endpoints in the JSON that the app's
 * GroupTalkClient reads: GET group_call/top (the ongoing and waiting rooms and the rooms scheduled
 * on the start_at day, the user's appointment count), GET group_call/room (one section a page,
 * cursor = offset of the next page, "" after the last), POST group_call/search (the section's rooms
 * whose name holds the keyword), GET group_call/user_state and GET group_call/talk-list (the user's appointments:
 * the rooms registered for, by status; none that the user must open); a room's detail: GET group_call/room/{id},
 * POST …/register and DELETE …/unregister (the user joins or leaves a scheduled room's members; the room as it is
 * then), POST …/join and …/open (the call's info for a waiting or ongoing room, or the host's scheduled one; 404 for
 * a room the server doesn't hold); POST group_call/room creates a room that the user hosts (waiting from now with no
 * start_at, else scheduled then; its entrance condition for each gender as sent).
 */
package standin.api

import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class GroupTalkRooms {
    /**
     * A room: status is "ongoing", "waiting" or "scheduled"; registered, whether the user booked it; requiresOpening,
     * whether its host is to open it now.
     */
    data class Room(
        val id: Long,
        val name: String,
        val status: String,
        val maxMembers: Int,
        val startAt: ZonedDateTime,
        val expiredAt: ZonedDateTime,
        val members: List<Member> = emptyList(),
        val registered: Boolean = false,
        val requiresOpening: Boolean = false,
        val isEven: Boolean = false,
        val condition: JsonObject? = null,
    )

    data class Member(val id: String, val name: String, val age: Int, val isHost: Boolean = false)

    val rooms = mutableListOf<Room>()
    var freeStarts = 0
    var maximumFreeStarts = 0

    fun endpoint(method: String, path: String, query: Map<String, String>, body: String, user: ApiStandIn.User? = null): JsonElement? =
        roomEndpoint(method, path, user) ?: when ("$method $path") {
            "GET group_call/top" -> buildJsonObject {
                val day = query["start_at"]?.let(LocalDate::parse)
                put("ongoing", JsonArray(inSection("ongoing").map(::roomJson)))
                put("waiting", JsonArray(inSection("waiting").map(::roomJson)))
                put("scheduled", JsonArray(inSection("scheduled").filter { day == null || it.startAt.toLocalDate() == day }.map(::roomJson)))
                put("appointment_count", rooms.count { it.registered })
                put("has_new_rating", false)
            }
            "GET group_call/room" -> {
                val from = query["start_at"]?.let(LocalDate::parse)
                page(inSection(query["section"]).filter { from == null || !it.startAt.toLocalDate().isBefore(from) }, query)
            }
            "POST group_call/search" -> {
                val keyword = Json.parseToJsonElement(body).jsonObject["keyword"]?.jsonPrimitive?.content.orEmpty()
                page(inSection(query["section"]).filter { it.name.contains(keyword, ignoreCase = true) }, query)
            }
            "GET group_call/talk-list" -> buildJsonObject {
                put("open_required_rooms", JsonArray(emptyList()))
                for (status in listOf("ongoing", "waiting", "scheduled")) {
                    put("${status}_rooms", JsonArray(inSection(status).filter { it.registered }.map(::roomJson)))
                }
            }
            "POST group_call/room" -> create(Json.parseToJsonElement(body).jsonObject, user)
            "GET group_call/user_state" -> buildJsonObject {
                put("remaining_free_starts", freeStarts)
                put("total_free_starts", maximumFreeStarts)
            }
            else -> null
        }

    private fun roomEndpoint(method: String, path: String, user: ApiStandIn.User?): JsonElement? {
        val match = Regex("group_call/room/(\\d+)(/\\w+)?").matchEntire(path) ?: return null
        val index = rooms.indexOfFirst { it.id == match.groupValues[1].toLong() }
        val action = match.groupValues[2]
        if (index < 0) return if (action in listOf("", "/register", "/unregister", "/join", "/open")) throw ApiStandIn.HttpError(404, "no such room") else null
        val room = rooms[index]
        val me = user?.let { Member(it.id, it.nickname, 30) }
        return when ("$method $action") {
            "GET " -> roomJson(room)
            "POST /register" -> {
                rooms[index] = room.copy(registered = true, members = room.members.filter { it.id != me?.id } + listOfNotNull(me))
                roomJson(rooms[index])
            }
            "DELETE /unregister" -> {
                rooms[index] = room.copy(registered = false, members = room.members.filter { it.id != me?.id })
                roomJson(rooms[index])
            }
            "POST /join", "POST /open" -> {
                if (room.members.none { it.id == me?.id }) rooms[index] = room.copy(members = room.members + listOfNotNull(me))
                buildJsonObject {
                    put("hpcnt_info", buildJsonObject {
                        put("hpcnt_room_id", "room-${room.id}")
                        put("my_room_uid", "${room.id}-${rooms[index].members.indexOfFirst { it.id == me?.id }}")
                        put("token", user?.pairsToken.orEmpty())
                    })
                }
            }
            else -> null
        }
    }

    private fun create(body: JsonObject, user: ApiStandIn.User?): JsonElement {
        val now = ZonedDateTime.now().truncatedTo(ChronoUnit.SECONDS)
        val startAt = body["start_at"]?.jsonPrimitive?.contentOrNull?.let(ZonedDateTime::parse)
        val room = Room(
            id = (rooms.maxOfOrNull { it.id } ?: 0) + 1,
            name = body.getValue("subject").jsonPrimitive.content,
            status = if (startAt == null) "waiting" else "scheduled",
            maxMembers = body.getValue("capacity").jsonPrimitive.int,
            startAt = startAt ?: now,
            expiredAt = (startAt ?: now).plusHours(1),
            members = listOfNotNull(user?.let { Member(it.id, it.nickname, 30, isHost = true) }),
            isEven = body["is_even"]?.jsonPrimitive?.boolean == true,
            condition = body["condition"]?.jsonObject,
        )
        rooms += room
        return buildJsonObject {
            put("hpcnt_info", buildJsonObject {
                put("hpcnt_room_id", "room-${room.id}")
                put("my_room_uid", "${room.id}-0")
                put("token", user?.pairsToken.orEmpty())
            })
            put("room", roomJson(room))
            put("start_now", startAt == null)
        }
    }

    private fun inSection(status: String?) = rooms.filter { it.status == status }.sortedBy { it.startAt }

    private fun page(found: List<Room>, query: Map<String, String>) = buildJsonObject {
        val offset = query["cursor"]?.toIntOrNull() ?: 0
        val limit = query["limit"]?.toIntOrNull() ?: 20
        put("rooms", JsonArray(found.drop(offset).take(limit).map(::roomJson)))
        put("cursor", if (offset + limit < found.size) (offset + limit).toString() else "")
    }

    private fun roomJson(room: Room) = buildJsonObject {
        val now = ZonedDateTime.now().truncatedTo(ChronoUnit.SECONDS)
        put("id", room.id)
        put("name", room.name)
        put("members", JsonArray(room.members.mapIndexed { index, member ->
            buildJsonObject {
                put("id", member.id)
                put("room_uid", "${room.id}-$index")
                put("icon_url", "")
                put("age", member.age)
                put("is_host", member.isHost)
                put("name", member.name)
                put("residence_country_id", 1) // Tokyo, the residence master's state
                put("residence_state_id", 13)
            }
        }))
        put("expired_at", iso(room.expiredAt))
        put("max_members", room.maxMembers)
        put("is_even", room.isEven)
        put("requires_opening", room.requiresOpening)
        put("elapsed_sec", ChronoUnit.SECONDS.between(room.startAt, now).coerceAtLeast(0))
        put("created_at", iso(room.startAt))
        put("start_at", iso(room.startAt))
        put("status", room.status)
    }

    private fun iso(time: ZonedDateTime): String = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(time)
}
