/*
 * The API stand-in's one-to-one chats (part of ApiStandIn's state): the text messages between the
 * signed-in user and each partner. It answers GET user_message/{partner_id} (the newest count
 * messages, newest first, or with max those sent before that time, as MessageListResponse reads
 * them), GET user_message/{partner_id}/status (the first messages' review status and send times,
 * as UserMessageStatusClient reads them) and POST user_message/{partner_id} (a text the user sends:
 * kept, and answered as the message that UserMessageClientV1's MessageResponse reads). Sent times
 * are microseconds.
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class ChatMessages {
    data class Message(
        val partnerId: String,
        val fromMe: Boolean,
        val text: String,
        val sentAtMicros: Long,
        val clientIssuedCode: String,
    )

    /** Every chat's messages, oldest first. */
    val messages = mutableListOf<Message>()

    /** Adds a message that the partner sent to the user. */
    fun receive(partnerId: String, text: String): Message =
        Message(partnerId, false, text, nextSentAt(), "").also { messages += it }

    fun endpoint(method: String, path: String, query: Map<String, String>, body: String, userId: String): JsonElement? {
        val segments = path.split('/')
        if (segments.first() != "user_message" || segments.size !in 2..3) return null
        val partnerId = segments[1]
        return when ("$method ${segments.drop(2).joinToString("/")}".trim()) {
            "GET" -> page(partnerId, query["count"]?.toIntOrNull() ?: 20, query["max"]?.toLongOrNull(), userId)
            "GET status" -> status(partnerId)
            "POST" -> send(partnerId, Json.parseToJsonElement(body).jsonObject, userId)
            else -> null
        }
    }

    private fun nextSentAt(): Long = maxOf(System.currentTimeMillis() * 1000, (messages.maxOfOrNull { it.sentAtMicros } ?: 0) + 1)

    private fun chat(partnerId: String) = messages.filter { it.partnerId == partnerId }

    private fun page(partnerId: String, count: Int, max: Long?, userId: String) = buildJsonObject {
        val chat = chat(partnerId)
        val shown = chat.filter { max == null || it.sentAtMicros < max }.sortedByDescending { it.sentAtMicros }.take(count)
        put("instances", JsonArray(shown.map { messageJson(it, userId) }))
        put("min", shown.minOfOrNull { it.sentAtMicros } ?: 0)
        put("max", shown.maxOfOrNull { it.sentAtMicros } ?: 0)
        put("total", chat.size)
        put("subtotal", shown.size)
    }

    private fun status(partnerId: String) = buildJsonObject {
        val chat = chat(partnerId)
        put("partner_first_message_review_status", OK)
        if (chat.any { it.fromMe }) put("me_first_message_review_status", OK)
        chat.filter { it.fromMe }.minOfOrNull { it.sentAtMicros }?.let { put("room_available_min_message_send_time", it) }
        chat.minOfOrNull { it.sentAtMicros }?.let { put("room_first_message_send_time", it) }
    }

    private fun send(partnerId: String, request: Map<String, JsonElement>, userId: String): JsonElement {
        val text = request["message"]?.jsonPrimitive?.content ?: throw IllegalArgumentException("only text messages are kept")
        val message = Message(partnerId, true, text, nextSentAt(), request.getValue("client_issued_code").jsonPrimitive.content)
        messages += message
        return buildJsonObject {
            put("client_issued_code", message.clientIssuedCode)
            put("content_type", 1)
            put("created_at", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(Instant.ofEpochMilli(message.sentAtMicros / 1000).atZone(ZoneId.systemDefault())))
            put("from_me", 1)
            put("ice_breaker_id", 0)
            put("ice_breaker_type", 0)
            put("message", text)
            put("message_type", 0)
            put("partner_id", partnerId)
            put("photo", "")
            put("photo_alt", "")
            put("review_status", OK)
            put("send_time", message.sentAtMicros)
            put("source_type", 0)
            put("sticker_id", 0)
            put("sticker_package_id", 0)
            put("is_old_sticker", false)
            put("unread_status", 0)
            put("user_id", userId)
            put("visible", 1)
        }
    }

    private fun messageJson(message: Message, userId: String) = buildJsonObject {
        put("body", buildJsonObject {
            put("type", "text")
            put("text", message.text)
            put("review_status", OK)
            put("is_visible", 1)
        })
        put("sender", buildJsonObject {
            put("type", "user")
            put("id", if (message.fromMe) userId else message.partnerId)
        })
        put("sent_at", message.sentAtMicros)
        put("unread_status", 0)
        put("client_issued_code", message.clientIssuedCode)
        put("updated_at", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(Instant.ofEpochMilli(message.sentAtMicros / 1000).atZone(ZoneId.systemDefault())))
    }

    private companion object {
        /** ReviewStatus.OK's id. */
        const val OK = 1
    }
}
