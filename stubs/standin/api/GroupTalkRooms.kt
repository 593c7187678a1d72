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
 * then), POST …/join and …/open (the call's info for a waiting or ongoing room, or the host's scheduled one, which
 * opening makes waiting; 404 for a room the server doesn't hold); POST group_call/room creates a room that the user
 * hosts (waiting from now with no start_at, else scheduled then; its entrance condition for each gender as sent);
 * PUT group_call/room moves the host's scheduled room (room_id) to start at start_at, keeping its length (with no
 * start_at it stays as it is, for the host to open now: start_now); DELETE …/delete removes the room.
 * The talk itself: PUT …/start (the user's session enters the room's call; the room keeps its status) and PUT …/talk
 * (the host starts a waiting room: ongoing from now; 400 for a room neither waiting nor ongoing) answer the call's info
 * and the room; GET …/member (the room's members) and
 * GET …/member/{room_uid} (one of them); PUT …/extend (spends one of the user's group_call_ticket stock in [store]
 * and moves the ongoing talk's expiry by [extension]: the call's info and the room; 400 with no ticket or talk) and
 * PUT …/continue (ongoing: answered, else 400); DELETE …/leave (the user leaves the talk and the
 * members); PUT group_call/recover (recover): the ongoing room whose talk the user entered and hasn't left.
 * The call's info (hpcnt_info) is the room's call on the RTC service: hpcnt_room_id is the room's id (so the waiting
 * room, which joins by the room's id, and the talk, which joins by hpcnt_room_id, are one call), my_room_uid the
 * member's uid in the room ("<room id>-<member id>"), which is the member's user id on the RTC service, and token
 * the RTC service's token for that uid, from the RTC API stand-in given as [rtc] or else the one running in this
 * process (RtcApiStandIn.issueToken); with none running the token is empty.
 */
package standin.api

import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import standin.rtc.RtcApiStandIn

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

    /** The call's info of one member of a room, as hpcnt_info carries it. */
    data class CallInfo(val hpcntRoomId: String, val myRoomUid: String, val token: String)

    val rooms = mutableListOf<Room>()
    var freeStarts = 0
    var maximumFreeStarts = 0
    /** How many of the next GET group_call/talk-list requests fail (503), as when the server is down. */
    var appointmentFailures = 0
    /** The RTC service that issues the calls' tokens; null: the RTC API stand-in running in this process. */
    var rtc: RtcApiStandIn? = null
    /** By room id, the members (ids) who entered its talk (join, open, start, talk) and haven't left. */
    val inTalk = mutableMapOf<Long, MutableSet<String>>()
    /** The Pairs store whose group talk tickets extending spends (ApiStandIn's). */
    var store: PairsStore? = null
    /** How much longer an extended talk lasts (PUT …/extend). */
    var extension: java.time.Duration = java.time.Duration.ofMinutes(30)

    /** [member] enters the talk of room [roomId] (a member of it from now), as joining does: its call's info. */
    fun enter(roomId: Long, member: Member): CallInfo {
        val index = rooms.indexOfFirst { it.id == roomId }
        val room = rooms[index]
        if (room.members.none { it.id == member.id }) rooms[index] = room.copy(members = room.members + member)
        inTalk.getOrPut(roomId) { mutableSetOf() } += member.id
        val uid = roomUid(roomId, member.id)
        return CallInfo(roomId.toString(), uid, (rtc ?: RtcApiStandIn.running)?.issueToken(uid).orEmpty())
    }

    /** PUT group_call/recover: the ongoing room whose talk [user] is in, with its call's info; null when none. */
    fun recover(user: ApiStandIn.User?): JsonElement? {
        val room = rooms.firstOrNull { it.status == "ongoing" && user != null && user.id in inTalk[it.id].orEmpty() } ?: return null
        return talkJson(room, user!!)
    }

    private fun roomUid(roomId: Long, memberId: String) = "$roomId-$memberId"

    private fun callInfoJson(info: CallInfo) = buildJsonObject {
        put("hpcnt_room_id", info.hpcntRoomId)
        put("my_room_uid", info.myRoomUid)
        put("token", info.token)
    }

    /** The call's info and the room (RecoverResponse), [user] entering the talk. */
    private fun talkJson(room: Room, user: ApiStandIn.User): JsonObject {
        val info = enter(room.id, Member(user.id, user.nickname, 30))
        return buildJsonObject {
            put("hpcnt_info", callInfoJson(info))
            put("room", roomJson(rooms.single { it.id == room.id }))
        }
    }

    private fun memberJson(room: Room, member: Member) = buildJsonObject {
        put("id", member.id)
        put("room_uid", roomUid(room.id, member.id))
        put("icon_url", "")
        put("age", member.age)
        put("is_host", member.isHost)
        put("name", member.name)
        put("residence_country_id", 1) // Tokyo, the residence master's state
        put("residence_state_id", 13)
        put("supports_gift", true) // the member's app takes gifts
    }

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
            "GET group_call/talk-list" -> if (appointmentFailures > 0) throw ApiStandIn.HttpError(503, "down").also { appointmentFailures-- } else buildJsonObject {
                put("open_required_rooms", JsonArray(emptyList()))
                for (status in listOf("ongoing", "waiting", "scheduled")) {
                    put("${status}_rooms", JsonArray(inSection(status).filter { it.registered }.map(::roomJson)))
                }
            }
            "POST group_call/room" -> create(Json.parseToJsonElement(body).jsonObject, user)
            "PUT group_call/room" -> {
                val update = Json.parseToJsonElement(body).jsonObject
                val index = rooms.indexOfFirst { it.id == update.getValue("room_id").jsonPrimitive.long }
                if (index < 0) throw ApiStandIn.HttpError(404, "no such room")
                val startAt = update["start_at"]?.jsonPrimitive?.contentOrNull?.let(ZonedDateTime::parse)
                val room = rooms[index]
                if (startAt != null) rooms[index] = room.copy(startAt = startAt, expiredAt = startAt.plus(java.time.Duration.between(room.startAt, room.expiredAt)))
                buildJsonObject { put("start_now", startAt == null) }
            }
            "GET group_call/user_state" -> buildJsonObject {
                put("remaining_free_starts", freeStarts)
                put("total_free_starts", maximumFreeStarts)
            }
            else -> null
        }

    private fun roomEndpoint(method: String, path: String, user: ApiStandIn.User?): JsonElement? {
        val match = Regex("group_call/room/(\\d+)(/\\w+)?(/[\\w-]+)?").matchEntire(path) ?: return null
        val index = rooms.indexOfFirst { it.id == match.groupValues[1].toLong() }
        val action = match.groupValues[2]
        if (index < 0) {
            return if (action in listOf("", "/register", "/unregister", "/join", "/open", "/start", "/talk", "/member", "/extend", "/continue", "/leave", "/delete")) {
                throw ApiStandIn.HttpError(404, "no such room")
            } else null
        }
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
                if (action == "/open" && room.status == "scheduled") rooms[index] = room.copy(status = "waiting", requiresOpening = false)
                buildJsonObject { put("hpcnt_info", callInfoJson(enter(room.id, me!!))) }
            }
            "PUT /start" -> talkJson(room, user!!)
            "PUT /talk" -> {
                if (room.status == "waiting") {
                    val now = ZonedDateTime.now().truncatedTo(ChronoUnit.SECONDS)
                    rooms[index] = room.copy(status = "ongoing", startAt = now, expiredAt = now.plus(java.time.Duration.between(room.startAt, room.expiredAt)))
                }
                if (rooms[index].status != "ongoing") throw ApiStandIn.HttpError(400, "the talk of ${room.id} is not on")
                talkJson(rooms[index], user!!)
            }
            "PUT /extend", "PUT /continue" -> {
                if (room.status != "ongoing") throw ApiStandIn.HttpError(400, "the talk of ${room.id} is not on")
                val tickets = store?.stocks?.get("group_call_ticket") ?: 0
                if (action == "/continue") JsonNull
                else if (tickets < 1) throw ApiStandIn.HttpError(400, "no group talk ticket")
                else talkJson(room.copy(expiredAt = room.expiredAt.plus(extension)).also { rooms[index] = it; store!!.stocks["group_call_ticket"] = tickets - 1 }, user!!)
            }
            "GET /member" -> match.groupValues[3].removePrefix("/").let { uid ->
                if (uid.isEmpty()) buildJsonObject { put("members", JsonArray(room.members.map { memberJson(room, it) })) }
                else memberJson(room, room.members.firstOrNull { roomUid(room.id, it.id) == uid } ?: throw ApiStandIn.HttpError(404, "no member $uid"))
            }
            "DELETE /delete" -> JsonNull.also { rooms.removeAt(index) }
            "DELETE /leave" -> JsonNull.also {
                inTalk[room.id]?.remove(me?.id)
                rooms[index] = room.copy(members = room.members.filter { it.id != me?.id })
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
            put("hpcnt_info", callInfoJson(user?.let { enter(room.id, room.members.first()) } ?: CallInfo(room.id.toString(), "", "")))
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
        put("members", JsonArray(room.members.map { memberJson(room, it) }))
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
