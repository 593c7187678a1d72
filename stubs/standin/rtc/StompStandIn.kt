/*
 * Stand-in for the call stack's STOMP broker (STOMP 1.1 over WebSocket, configs.stomp.url.wss), which
 * can't be had here: a small broker on WebSocketStandIn that routes what one client sends to the
 * others from the subscriptions it keeps.
 * - CONNECT with the login and passcode of its State answers CONNECTED; other credentials answer an
 *   ERROR whose body says "login failed", and the socket closes.
 * - SUBSCRIBE keeps the destination, the subscription id and the selector's sender
 *   ("sender-id <> 'X'"), and answers a RECEIPT for its receipt header; UNSUBSCRIBE drops it.
 * - SEND with a body is delivered as a MESSAGE (destination, subscription, a message-id of its own)
 *   to every subscription of that destination whose selector doesn't name the frame's sender-id, so
 *   a sender never gets its own message back; a keep-alive SEND (no body) is only taken.
 * - DISCONNECT answers the RECEIPT that it asks for.
 * Like the broker that the client expects, every frame it writes is a WebSocket binary frame.
 * publish() sends a server-originated room event to a destination's subscribers.
 */
package standin.rtc

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class StompStandIn(port: Int = 0) : WebSocketStandIn(port) {

    /** The credentials that the broker takes; the tests and the start command set them. */
    class State {
        var login = "stomp-user"
        var passcode = "stomp-passcode"
    }

    private class Subscription(val client: Client, val id: String, val destination: String, val excludedSender: String?)

    val state = State()
    private val subscriptions = ConcurrentHashMap<Client, MutableMap<String, Subscription>>()
    private val messageIds = AtomicLong()

    /** Whether a client has subscribed to [destination] (a room's events reach only its subscribers). */
    fun isSubscribed(destination: String): Boolean = subscriptions.values.any { map -> map.values.any { it.destination == destination } }

    /** Delivers [body] to the subscribers of [destination], but those whose selector names [senderId]. */
    fun publish(destination: String, body: String, senderId: String? = null) {
        for (subscription in subscriptions.values.flatMap { it.values }) {
            if (subscription.destination != destination) continue
            if (senderId != null && subscription.excludedSender == senderId) continue
            subscription.client.sendBinary(
                frame(
                    "MESSAGE",
                    mapOf(
                        "destination" to destination,
                        "subscription" to subscription.id,
                        "message-id" to "m-${messageIds.incrementAndGet()}",
                        "content-type" to "application/json",
                    ),
                    body,
                ),
            )
        }
    }

    override fun onText(client: Client, text: String) {
        val frame = text.trimStart('\n', '\r').substringBefore('\u0000')
        if (frame.isBlank()) return
        val head = frame.substringBefore("\n\n")
        val body = if (frame.contains("\n\n")) frame.substringAfter("\n\n").trimEnd('\n') else ""
        val lines = head.split('\n')
        val headers = lines.drop(1).filter { ':' in it }.associate { it.substringBefore(':') to it.substringAfter(':') }
        when (lines[0].trim()) {
            "CONNECT", "STOMP" -> {
                if (headers["login"] == state.login && headers["passcode"] == state.passcode) {
                    client.sendBinary(frame("CONNECTED", mapOf("version" to "1.1", "heart-beat" to "0,0")))
                } else {
                    client.sendBinary(frame("ERROR", mapOf("message" to "login failed"), "login failed"))
                    client.close()
                }
            }
            "SUBSCRIBE" -> {
                val id = headers["id"] ?: return
                val destination = headers["destination"] ?: return
                val sender = headers["selector"]?.let { SELECTOR.find(it)?.groupValues?.get(1)?.replace("''", "'") }
                subscriptions.getOrPut(client) { ConcurrentHashMap() }[id] = Subscription(client, id, destination, sender)
                receipt(client, headers)
            }
            "UNSUBSCRIBE" -> {
                headers["id"]?.let { subscriptions[client]?.remove(it) }
                receipt(client, headers)
            }
            "SEND" -> {
                val destination = headers["destination"] ?: return
                if (body.isNotEmpty()) publish(destination, body, headers["sender-id"])
                receipt(client, headers)
            }
            "DISCONNECT" -> {
                subscriptions.remove(client)
                receipt(client, headers)
            }
        }
    }

    override fun onClosed(client: Client) {
        subscriptions.remove(client)
    }

    private fun receipt(client: Client, headers: Map<String, String>) {
        headers["receipt"]?.let { client.sendBinary(frame("RECEIPT", mapOf("receipt-id" to it))) }
    }

    private fun frame(command: String, headers: Map<String, String>, body: String = ""): String =
        buildString {
            append(command).append('\n')
            headers.forEach { (key, value) -> append(key).append(':').append(value).append('\n') }
            append('\n').append(body).append('\u0000')
        }

    private companion object {
        val SELECTOR = Regex("sender-id\\s*<>\\s*'((?:[^']|'')*)'")
    }
}
