/*
 * Stand-in for the call stack's RTC REST API (the SDK API under .../client/v1/) and its
 * event gateway, which can't be had here: a small HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver) that answers from the state it keeps.
 * - Each request carries "Authorization: Bearer <token>"; a token of no user answers 401 INVALID_ACCESS.
 * - GET users/me: the token's user, with the channelStructureType ("SFU" or "P2P") that picks the mode.
 * - GET configs: the ICE servers (two entries, as AuthTimer reads the second), the STOMP broker, the
 *   media-server broker and the event gateway, pointed at the stand-ins that State names; each credential
 *   lives credentialLifetimeMs from the time of asking.
 * - GET configs/call: the simulcast layers "l" (half size) and "m" for the asked resolution and fps.
 * - POST rooms/{roomId}/sessions: joins the user to the room (a room unknown yet is opened in the user's
 *   mode, with capacity CALL_CAPACITY or SFU_CAPACITY); a user already in it keeps the session; a full room
 *   answers 400 FULLED_ROOM. In a one-to-one (P2P) room the side that finds the other there makes the offer.
 *   The others hear "joined" on the room's STOMP channel.
 * - GET rooms/{roomId}: the room with its sessions and call; PUT rooms/{roomId}/sessions/{sid} keeps the
 *   media-server session and msIds ("session-changed"); PUT .../heartbeat marks the session alive;
 *   DELETE rooms/{roomId}/sessions/{sid} leaves ("left"). An unknown room answers 404 INVALID_ROOM, an
 *   unknown session 400 INVALID_SESSION, a kicked one 400 KICKED_USER_SESSION.
 * - POST event-gateway and event-gateway/batch (Basic auth with the gateway's credential): the events
 *   are kept in State.events; another credential answers 401 with the gateway's {status, error, requestId}.
 * Answers are {"code":"SUCCESS","message","info","data"}; errors carry the HTTP status and
 * {"code","message","data":{"description"}}, as ApiClient reads them.
 * The app's own API server gets its users' call tokens here (issueToken, as a service asks the RTC service for them):
 * the API stand-in's group talk rooms ask the one that runs in this process (running).
 */
package standin.rtc

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class RtcApiStandIn(private val port: Int = 0) {

    class User(val userId: String, val applicationId: String, val channelStructureType: String)

    class Session(val id: String, val userId: String, var msIds: JsonArray, val type: String, val leaderId: String?,
                  val sdkConfig: JsonElement, val shouldCreateOffer: Boolean, val createdAt: Long) {
        var mediaServerSessionId: String? = null
        var lastHeartbeat = createdAt
        var kicked = false
    }

    class Room(val id: String, val channelStructureType: String, val createdAt: Long) {
        val sessions = LinkedHashMap<String, Session>()
        val callId = UUID.randomUUID().toString()
        val channel = "/topic/room.call.$callId"
        val mediaServerGroupId = UUID.randomUUID().toString()
        var type = "VIDEO"
        var fixedTrack = false
        val capacity = if (channelStructureType == "SFU") SFU_CAPACITY else CALL_CAPACITY
    }

    /** What the server knows; the tests and the start command set it, the endpoints read and change it. */
    class State {
        /** The users, by the token that the app's engine is given for them. */
        val users = LinkedHashMap<String, User>()
        val rooms = LinkedHashMap<String, Room>()
        /** Where the STOMP and media-server stand-ins listen (their ws:// URLs) and their credentials. */
        var stompUrl = "ws://127.0.0.1/stomp"
        var stompLogin = "stomp-user"
        var stompPasscode = "stomp-passcode"
        var msbUrl = "ws://127.0.0.1/msb"
        var msbUsername = "msb-user"
        var msbPassword = "msb-password"
        var iceUrls = listOf("stun:127.0.0.1:3478", "turn:127.0.0.1:3478")
        var iceUsername = "turn-user"
        var iceCredential = "turn-secret"
        var eventGatewayCredential = "gateway-credential"
        var credentialLifetimeMs = 3_600_000L
        /** The events that the event gateway took, one JSON object each. */
        val events = CopyOnWriteArrayList<JsonObject>()
    }

    val state = State()
    /** The STOMP stand-in whose room channels hear the rooms' events (joined, left, session-changed, kicked). */
    var stomp: StompStandIn? = null
    /** The media-server broker stand-in that configs name. */
    var msb: MsbStandIn? = null
    private val ownBrokers = mutableListOf<WebSocketStandIn>()

    private val gson = Gson()
    private var server: HttpServer? = null

    /** The base URL for ApiClient (ServiceUrls.setBaseUrl), with the trailing slash Retrofit needs. */
    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}/client/v1/"

    val eventGatewayUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}/event-gateway"

    /** Starts the server, and the STOMP and media-server stand-ins that configs name where none is given. */
    fun start(): RtcApiStandIn {
        val stomp = this.stomp ?: StompStandIn().also { ownBrokers += it.start(); this.stomp = it }
        val msb = this.msb ?: MsbStandIn().also { ownBrokers += it.start(); this.msb = it }
        state.stompUrl = stomp.url("stomp")
        stomp.state.login = state.stompLogin
        stomp.state.passcode = state.stompPasscode
        state.msbUrl = msb.url("msb")
        msb.state.username = state.msbUsername
        msb.state.password = state.msbPassword
        val created = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        created.createContext("/") { exchange ->
            try {
                synchronized(state) { handle(exchange) }
            } finally {
                exchange.close()
            }
        }
        created.start()
        server = created
        running = this
        return this
    }

    fun stop() {
        if (running === this) running = null
        server?.stop(0)
        server = null
        ownBrokers.forEach { it.stop() }
        ownBrokers.clear()
    }

    /** Kicks [sessionId] out of [roomId], as the service does to a banned user: its next heartbeat fails. */
    fun kick(roomId: String, sessionId: String, reason: String = "BANNED") = synchronized(state) {
        val room = state.rooms[roomId] ?: return
        room.sessions[sessionId]?.kicked = true
        roomEvent(room, "kicked", JsonObject().apply {
            add("kickedSessionIds", JsonArray().apply { add(sessionId) })
            addProperty("reason", reason)
        })
    }

    /** The token under which [userId] joins the calls of [channelStructureType] (the one it was given before, if any). */
    fun issueToken(userId: String, channelStructureType: String = "SFU"): String = synchronized(state) {
        state.users.entries.firstOrNull { it.value.userId == userId && it.value.channelStructureType == channelStructureType }?.key
            ?: UUID.randomUUID().toString().also { state.users[it] = User(userId, APPLICATION_ID, channelStructureType) }
    }

    private class Failure(val status: Int, val code: String, val description: String) : Exception(description)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val auth = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        try {
            if (path.startsWith("event-gateway")) {
                if (auth != "Basic ${state.eventGatewayCredential}") {
                    answer(exchange, 401, gson.toJson(JsonObject().apply {
                        addProperty("timestamp", System.currentTimeMillis())
                        addProperty("path", "/$path")
                        addProperty("status", 401)
                        addProperty("error", "Unauthorized")
                        addProperty("message", "wrong credential")
                        addProperty("requestId", UUID.randomUUID().toString())
                    }))
                    return
                }
                val parsed = JsonParser.parseString(body)
                if (parsed.isJsonArray) parsed.asJsonArray.forEach { state.events.add(it.asJsonObject) } else state.events.add(parsed.asJsonObject)
                answer(exchange, 200, "")
                return
            }
            val user = state.users[auth.removePrefix("Bearer ")] ?: throw Failure(401, "INVALID_ACCESS", "unknown token")
            val parts = path.removePrefix("client/v1").trim('/').split('/')
            val data: JsonElement = when {
                parts == listOf("users", "me") -> gson.toJsonTree(user)
                parts == listOf("configs") -> configs()
                parts == listOf("configs", "call") -> callConfigs(query)
                parts.size == 2 && parts[0] == "rooms" && exchange.requestMethod == "GET" -> roomInfo(room(parts[1]))
                parts.size == 3 && parts[2] == "sessions" && exchange.requestMethod == "POST" -> join(parts[1], user, body)
                parts.size == 4 && parts[2] == "sessions" -> {
                    val room = room(parts[1])
                    val session = session(room, parts[3])
                    when (exchange.requestMethod) {
                        "PUT" -> {
                            val request = JsonParser.parseString(body).asJsonObject
                            session.mediaServerSessionId = request.get("mediaServerSessionId")?.asString
                            request.getAsJsonArray("msIds")?.let { session.msIds = it }
                            roomEvent(room, "session-changed", JsonObject().apply {
                                addProperty("sessionId", session.id)
                                add("msIds", session.msIds)
                            }, session.id)
                        }
                        "DELETE" -> {
                            room.sessions.remove(session.id)
                            roomEvent(room, "left", JsonObject().apply {
                                addProperty("sessionId", session.id)
                                addProperty("userId", session.userId)
                            }, session.id)
                        }
                        else -> throw Failure(405, "ERROR", "method not allowed")
                    }
                    message("OK")
                }
                parts.size == 5 && parts[4] == "heartbeat" && exchange.requestMethod == "PUT" -> {
                    val session = session(room(parts[1]), parts[3])
                    if (session.kicked) throw Failure(400, "KICKED_USER_SESSION", "the session was kicked")
                    session.lastHeartbeat = System.currentTimeMillis()
                    message("OK")
                }
                else -> throw Failure(404, "NO_RESOURCE", "no such endpoint: ${exchange.requestMethod} $path")
            }
            answer(exchange, 200, gson.toJson(JsonObject().apply {
                addProperty("code", "SUCCESS")
                addProperty("message", "OK")
                add("info", JsonNull.INSTANCE)
                add("data", data)
            }))
        } catch (failure: Failure) {
            answer(exchange, failure.status, gson.toJson(JsonObject().apply {
                addProperty("code", failure.code)
                addProperty("message", failure.description)
                add("data", JsonObject().apply { addProperty("description", failure.description) })
            }))
        }
    }

    private fun room(roomId: String) = state.rooms[roomId] ?: throw Failure(404, "INVALID_ROOM", "no room $roomId")

    private fun session(room: Room, sessionId: String) =
        room.sessions[sessionId] ?: throw Failure(400, "INVALID_SESSION", "no session $sessionId in ${room.id}")

    private fun message(text: String) = JsonObject().apply { addProperty("message", text) }

    private fun configs(): JsonObject {
        val now = System.currentTimeMillis()
        val expiredAt = now + state.credentialLifetimeMs
        fun JsonObject.lifetime() = apply {
            addProperty("createdAt", now)
            addProperty("expiredAt", expiredAt)
        }
        return JsonObject().apply {
            add("webrtc", JsonObject().apply {
                add("iceServers", JsonArray().apply {
                    state.iceUrls.forEach { url ->
                        add(JsonObject().apply {
                            add("urls", JsonArray().apply { add(url) })
                            if (url.startsWith("turn")) {
                                addProperty("username", state.iceUsername)
                                addProperty("credential", state.iceCredential)
                            }
                        }.lifetime())
                    }
                })
            })
            add("stomp", JsonObject().apply {
                add("url", JsonObject().apply {
                    addProperty("tls", state.stompUrl.replaceFirst("ws", "http"))
                    addProperty("wss", state.stompUrl)
                })
                add("connectHeaders", JsonObject().apply {
                    addProperty("login", state.stompLogin)
                    addProperty("passcode", state.stompPasscode)
                })
            }.lifetime())
            add("eventGateway", JsonObject().apply {
                addProperty("url", eventGatewayUrl)
                addProperty("serviceCode", "EPIC")
                addProperty("credential", state.eventGatewayCredential)
            }.lifetime())
            add("msb", JsonObject().apply {
                addProperty("wss", state.msbUrl)
                addProperty("username", state.msbUsername)
                addProperty("password", state.msbPassword)
                addProperty("authVersion", "v1")
            }.lifetime())
        }
    }

    private fun callConfigs(query: Map<String, String>): JsonObject {
        val width = query["resolutionWidth"]?.toIntOrNull() ?: 640
        val height = query["resolutionHeight"]?.toIntOrNull() ?: 480
        val fps = query["fps"]?.toIntOrNull() ?: 30
        fun layer(rid: String, scale: Int, maxBps: Int) = JsonObject().apply {
            addProperty("rid", rid)
            add("bitrateBps", JsonObject().apply {
                addProperty("min", maxBps / 4)
                addProperty("max", maxBps)
            })
            addProperty("scaleResolutionDownBy", scale.toDouble())
            add("resolution", JsonObject().apply {
                addProperty("width", width / scale)
                addProperty("height", height / scale)
            })
            addProperty("fps", fps)
            addProperty("numTemporalLayers", 1)
        }
        // Roughly 0.1 bit a pixel a frame for the full-size layer, a quarter of it at half size.
        val fullBps = width * height * fps / 10
        return JsonObject().apply {
            add("simulcastEncodings", JsonArray().apply {
                add(layer("l", 2, fullBps / 4))
                add(layer("m", 1, fullBps))
            })
        }
    }

    private fun join(roomId: String, user: User, body: String): JsonObject {
        val request = JsonParser.parseString(body.ifEmpty { "{}" }).asJsonObject
        val room = state.rooms.getOrPut(roomId) { Room(roomId, user.channelStructureType, System.currentTimeMillis()) }
        val session = room.sessions.values.firstOrNull { it.userId == user.userId && !it.kicked } ?: run {
            if (room.sessions.size >= room.capacity) throw Failure(400, "FULLED_ROOM", "the room $roomId is full")
            Session(
                id = UUID.randomUUID().toString(),
                userId = user.userId,
                msIds = request.getAsJsonArray("msIds") ?: JsonArray(),
                type = request.get("type")?.asString ?: "DEFAULT",
                leaderId = request.get("leaderId")?.takeUnless { it.isJsonNull }?.asString,
                sdkConfig = request.get("sdkConfig") ?: JsonObject(),
                // An SFU session always offers to the media server; in a one-to-one room the one who finds the other there does.
                shouldCreateOffer = room.channelStructureType == "SFU" || room.sessions.isNotEmpty(),
                createdAt = System.currentTimeMillis(),
            ).also { room.sessions[it.id] = it }
                .also { roomEvent(room, "joined", sessionJson(it, room), it.id) }
        }
        request.getAsJsonArray("msIds")?.let { session.msIds = it }
        return JsonObject().apply {
            addProperty("applicationId", user.applicationId)
            add("userSession", sessionJson(session, room))
            add("room", roomInfo(room))
        }
    }

    private fun sessionJson(session: Session, room: Room) = JsonObject().apply {
        addProperty("id", session.id)
        addProperty("sessionId", session.id)
        addProperty("userId", session.userId)
        addProperty("sdkVersion", "1.4.0")
        addProperty("shouldCreateOffer", session.shouldCreateOffer)
        add("msIds", session.msIds)
        addProperty("type", session.type)
        session.leaderId?.let { addProperty("leaderId", it) }
        add("sdkConfig", session.sdkConfig)
        addProperty("callId", room.callId)
        addProperty("createdAt", session.createdAt)
        addProperty("updatedAt", session.lastHeartbeat)
    }

    private fun roomInfo(room: Room) = JsonObject().apply {
        addProperty("id", room.id)
        addProperty("classification", if (room.channelStructureType == "SFU") "GROUP" else "CALL")
        addProperty("channelStructureType", room.channelStructureType)
        addProperty("type", room.type)
        addProperty("createdAt", room.createdAt)
        add("userSessions", JsonArray().apply { room.sessions.values.forEach { add(sessionJson(it, room)) } })
        add("call", JsonObject().apply {
            addProperty("id", room.callId)
            addProperty("channel", room.channel)
            addProperty("mediaServerGroupId", room.mediaServerGroupId)
            add("control", JsonObject().apply { addProperty("fixedTrack", room.fixedTrack) })
        })
    }

    /** Sends a room event to the room's STOMP channel, but to [senderId]'s own subscription. */
    private fun roomEvent(room: Room, type: String, content: JsonObject, senderId: String? = null) {
        val event = JsonObject().apply {
            addProperty("revision", "1")
            addProperty("timestamp", System.currentTimeMillis())
            addProperty("type", type)
            add("content", content)
        }
        stomp?.publish(room.channel, gson.toJson(event), senderId)
    }

    private fun answer(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    companion object {
        /** The RTC API stand-in started last in this process and not stopped yet. */
        @Volatile var running: RtcApiStandIn? = null
        const val APPLICATION_ID = "pairs"
        const val CALL_CAPACITY = 2
        const val SFU_CAPACITY = 9
    }
}
