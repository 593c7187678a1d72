/*
 * The API stand-in's one-to-one chats (part of ApiStandIn's state): the text messages between the
 * signed-in user and each partner, and the met survey that the service puts in a chat (askMetSurvey: a
 * message of its own kind, "met_survey" from the service, whose answer is the one PUT dating_survey keeps). It answers GET user_message/{partner_id} (the newest count
 * messages, newest first, or with max those sent before that time, as MessageListResponse reads
 * them), GET user_message/{partner_id}/status (the first messages' review status and send times,
 * as UserMessageStatusClient reads them) and POST user_message/{partner_id} (a text the user sends:
 * kept, and answered as the message that UserMessageClientV1's MessageResponse reads; a photo that the user
 * sends names the photo that it uploaded before, POST upload_photo). Sent times
 * are microseconds. PUT user_message/{partner_id}/dating_intention (OK to date: the intention ids
 * that the user ticks) and PUT user_message/{partner_id}/dating_survey (the met survey's answer id)
 * keep what they send (datingIntentions, surveyAnswers); GET status tells the intention back. Each message that a chat gains, and each read time that the partner sets
 * (partnerReads), is told to the listeners: the chat stream's stand-in (ChatStream) streams them.
 * The user's read time of each chat (UpdateLastReadTime on that stream) is kept in readTimes.
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.long
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ChatMessages {
    data class Message(
        val partnerId: String,
        val fromMe: Boolean,
        val text: String,
        val sentAtMicros: Long,
        val clientIssuedCode: String,
        val metSurvey: Boolean = false,
        /** A photo message's uploaded photo (empty for the other kinds). */
        val photo: String = "",
        /** A partner's text that the server flagged as possibly bothering (the chat asks the user to report it). */
        val bother: Boolean = false,
    ) {
        /** A text message (the chat stream's stand-in streams these alone). */
        val isText get() = !metSurvey && photo.isEmpty()
    }

    /** Every chat's messages, oldest first. */
    val messages: MutableList<Message> = java.util.Collections.synchronizedList(mutableListOf())

    /** By partner id: the OK-to-date intention ids that the user set, and the met survey's answer. */
    val datingIntentions = ConcurrentHashMap<String, List<Int>>()
    val surveyAnswers = ConcurrentHashMap<String, Long>()

    /** By partner id: when the partner last read the chat, and when the user did (both sent-time microseconds). */
    val partnerReadTimes = ConcurrentHashMap<String, Long>()
    val readTimes = ConcurrentHashMap<String, Long>()

    private val messageListeners = CopyOnWriteArrayList<(Message) -> Unit>()
    private val readListeners = CopyOnWriteArrayList<(String, Long) -> Unit>()

    /** Adds a message that the partner sent to the user (flagged as possibly bothering, if bother). */
    fun receive(partnerId: String, text: String, bother: Boolean = false): Message =
        add(Message(partnerId, false, text, nextSentAt(), "", bother = bother))

    /** Adds a message that the user sent to the partner (POST user_message, or the chat stream). */
    fun send(partnerId: String, text: String, clientIssuedCode: String): Message =
        add(Message(partnerId, true, text, nextSentAt(), clientIssuedCode))

    /** Adds the service's met survey to the chat with the partner (did the two meet?), unanswered. */
    fun askMetSurvey(partnerId: String): Message =
        add(Message(partnerId, false, "", nextSentAt(), "", metSurvey = true))

    /** The partner reads the chat up to the given sent time (by default its newest message). */
    fun partnerReads(partnerId: String, time: Long = chat(partnerId).maxOfOrNull { it.sentAtMicros } ?: 0) {
        partnerReadTimes[partnerId] = time
        readListeners.forEach { it(partnerId, time) }
    }

    /** Tells the listener each message added from now on, until the returned function is called. */
    fun onMessage(listener: (Message) -> Unit): () -> Unit {
        messageListeners += listener
        return { messageListeners -= listener }
    }

    /** Tells the listener each partner's read time set from now on, until the returned function is called. */
    fun onPartnerRead(listener: (String, Long) -> Unit): () -> Unit {
        readListeners += listener
        return { readListeners -= listener }
    }

    private fun add(message: Message): Message {
        synchronized(messages) { messages += message }
        messageListeners.forEach { it(message) }
        return message
    }

    fun endpoint(method: String, path: String, query: Map<String, String>, body: String, userId: String): JsonElement? {
        val segments = path.split('/')
        if (segments.first() != "user_message" || segments.size !in 2..3) return null
        val partnerId = segments[1]
        return when ("$method ${segments.drop(2).joinToString("/")}".trim()) {
            "GET" -> page(partnerId, query["count"]?.toIntOrNull() ?: 20, query["max"]?.toLongOrNull(), userId)
            "GET status" -> status(partnerId)
            "POST" -> send(partnerId, Json.parseToJsonElement(body).jsonObject, userId)
            "PUT dating_intention" -> JsonObject(emptyMap()).also {
                datingIntentions[partnerId] = Json.parseToJsonElement(body).jsonObject.getValue("intention_ids").jsonArray.map { it.jsonPrimitive.int }
            }
            "PUT dating_survey" -> JsonObject(emptyMap()).also {
                surveyAnswers[partnerId] = Json.parseToJsonElement(body).jsonObject.getValue("survey_answer_id").jsonPrimitive.long
            }
            else -> null
        }
    }

    private fun nextSentAt(): Long = synchronized(messages) { maxOf(System.currentTimeMillis() * 1000, (messages.maxOfOrNull { it.sentAtMicros } ?: 0) + 1) }

    private fun chat(partnerId: String) = synchronized(messages) { messages.filter { it.partnerId == partnerId } }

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
        put("dating_intention", buildJsonObject {
            put("can_update_intention", true)
            put("intention_ids", JsonArray(datingIntentions[partnerId].orEmpty().map { JsonPrimitive(it) }))
            surveyAnswers[partnerId]?.let { put("survey_answer_id", it) } ?: put("survey_answer_id", JsonNull)
        })
    }

    private fun send(partnerId: String, request: Map<String, JsonElement>, userId: String): JsonElement {
        val code = request.getValue("client_issued_code").jsonPrimitive.content
        val photo = request["photo"]?.jsonPrimitive?.content
        val message = if (photo != null) add(Message(partnerId, true, "", nextSentAt(), code, photo = photo))
            else send(partnerId, request["message"]?.jsonPrimitive?.content ?: throw IllegalArgumentException("only text and photo messages are kept"), code)
        return buildJsonObject {
            put("client_issued_code", message.clientIssuedCode)
            put("content_type", if (photo != null) 2 else 1)
            put("created_at", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(Instant.ofEpochMilli(message.sentAtMicros / 1000).atZone(ZoneId.systemDefault())))
            put("from_me", 1)
            put("ice_breaker_id", 0)
            put("ice_breaker_type", 0)
            put("message", message.text)
            put("message_type", 0)
            put("partner_id", partnerId)
            put("photo", message.photo)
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
        if (message.metSurvey) put("body", buildJsonObject {
            put("type", "met_survey")
            put("answer", surveyAnswers[message.partnerId] ?: 0)
            put("is_visible_only_to_me", true)
        }) else if (message.photo.isNotEmpty()) put("body", buildJsonObject {
            put("type", "image")
            put("url", message.photo)
            put("is_visible", 1)
        }) else put("body", buildJsonObject {
            put("type", "text")
            put("text", message.text)
            put("review_status", OK)
            put("is_visible", 1)
            if (message.bother) put("bother", buildJsonObject {
                put("is_visible", true)
                put("status", BOTHER_NO_ACTION)
            })
        })
        put("sender", buildJsonObject {
            if (message.metSurvey) put("type", "service") else {
                put("type", "user")
                put("id", if (message.fromMe) userId else message.partnerId)
            }
        })
        put("sent_at", message.sentAtMicros)
        put("unread_status", 0)
        put("client_issued_code", message.clientIssuedCode)
        put("updated_at", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(Instant.ofEpochMilli(message.sentAtMicros / 1000).atZone(ZoneId.systemDefault())))
    }

    private companion object {
        /** ReviewStatus.OK's id. */
        const val OK = 1

        /** BotherStatus.NoAction's type: neither reported nor answered yet. */
        const val BOTHER_NO_ACTION = 1
    }
}
