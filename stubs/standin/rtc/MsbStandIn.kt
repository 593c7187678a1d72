/*
 * Stand-in for the media-server broker (MSB, configs.msb.wss), the JSON WebSocket of the group calls'
 * media server, which can't be had here: a small server on WebSocketStandIn, text frames of JSON both
 * ways, keeping the credentials it takes and the sessions that authenticated.
 * - The client's first frame {"id","auth":<authVersion>,"username","password"} answers
 *   {"id","auth","status":"ok"} for the State's username and password, else {"id","auth","status":"error"}.
 * - A "heartbeat" request is taken without a reply; a frame before the auth is dropped.
 * - Any other request (groupJoin, groupTrickle, groupConfigure...) needs the media server itself,
 *   which is not rebuilt: it answers {"status":"error","response":<request>,"id","errorCode":503,
 *   "message":"no media server"}, as the server answers a request that it can't serve.
 */
package standin.rtc

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Collections

class MsbStandIn(port: Int = 0) : WebSocketStandIn(port) {

    /** The credentials that the broker takes; the tests and the start command set them. */
    class State {
        var username = "msb-user"
        var password = "msb-password"
    }

    val state = State()
    private val authenticated: MutableSet<Client> = Collections.synchronizedSet(HashSet())

    override fun onText(client: Client, text: String) {
        val frame = JsonParser.parseString(text).asJsonObject
        val id = frame.get("id")?.asString
        if (frame.has("auth")) {
            val ok = frame.get("username")?.asString == state.username && frame.get("password")?.asString == state.password
            if (ok) authenticated.add(client)
            client.sendText(
                JsonObject().apply {
                    addProperty("id", id)
                    addProperty("auth", frame.get("auth").asString)
                    addProperty("status", if (ok) "ok" else "error")
                }.toString(),
            )
            return
        }
        if (client !in authenticated) return
        val request = frame.get("request")?.asString ?: return
        if (request == "heartbeat") return
        client.sendText(
            JsonObject().apply {
                addProperty("status", "error")
                addProperty("response", request)
                addProperty("id", id)
                addProperty("errorCode", 503)
                addProperty("message", "no media server")
            }.toString(),
        )
    }

    override fun onClosed(client: Client) {
        authenticated.remove(client)
    }
}
