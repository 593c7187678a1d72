/*
 * The API stand-in's adviser talk (the in-app adviser's chat, part of ApiStandIn's state): the
 * talk's messages, the adviser's and the user's, with the quick replies that an adviser message
 * offers, and what the adviser says after a given answer. It answers GET adviser/message (the
 * newest page, or with max_send_time the messages sent before it) and POST adviser/quick_reply
 * (the user's answer: kept as the user's message, followed by the adviser's reply to it when one
 * is set, and answered with a post action that tells the app to fetch again after waitTimeMillis),
 * in the JSON that AdviserMessageListResponse and QuickReplyAnswerResponse read.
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

class AdviserTalk {
    /** One message of the talk; quickReplies are (label, text) pairs. */
    data class Message(
        val talkId: String,
        val adviceId: String,
        val fromMe: Boolean,
        val text: String,
        val sendTime: Long,
        val clientIssuedCode: String,
        val quickReplies: List<Pair<String, String>> = emptyList(),
    )

    /** The talk's messages, oldest first. */
    val messages = mutableListOf<Message>()

    /** What the adviser says after an answer, by the answer's text. */
    val replies = mutableMapOf<String, String>()

    var waitTimeMillis = 0
    var pageSize = 20

    /** Adds a message from the adviser. */
    fun say(text: String, quickReplies: List<Pair<String, String>> = emptyList(), talkId: String = "talk-1"): Message =
        add(Message(talkId, "advice-${messages.size + 1}", false, text, nextSendTime(), "", quickReplies))

    fun endpoint(method: String, path: String, query: Map<String, String>, body: String): JsonElement? =
        when ("$method $path") {
            "GET adviser/message" -> page(query["max_send_time"]?.toLongOrNull())
            "POST adviser/quick_reply" -> answer(Json.parseToJsonElement(body).jsonObject)
            else -> null
        }

    private fun add(message: Message): Message = message.also { messages += it }

    // Send times are unique in a talk: the app tells messages apart by them.
    private fun nextSendTime(): Long = maxOf(System.currentTimeMillis(), (messages.maxOfOrNull { it.sendTime } ?: 0) + 1)

    /** The newest page, newest first, of the messages sent before maxSendTime (all when null). */
    private fun page(maxSendTime: Long?) = buildJsonObject {
        val shown = messages.filter { maxSendTime == null || it.sendTime < maxSendTime }.sortedByDescending { it.sendTime }.take(pageSize)
        put("instances", JsonArray(shown.map(::messageJson)))
    }

    private fun answer(request: Map<String, JsonElement>): JsonElement {
        val talkId = request.getValue("talk_id").jsonPrimitive.content
        val text = request.getValue("message").jsonPrimitive.content
        add(Message(talkId, "", true, text, nextSendTime(), request.getValue("client_issued_code").jsonPrimitive.content))
        replies[text]?.let { say(it, talkId = talkId) }
        return buildJsonObject {
            put("post_action", buildJsonObject {
                put("type", "fetch")
                put("fetch", buildJsonObject { put("wait_time", waitTimeMillis) })
            })
        }
    }

    private fun messageJson(message: Message) = buildJsonObject {
        val createdAt = Instant.ofEpochMilli(message.sendTime).atZone(ZoneId.systemDefault())
        put("created_at", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(createdAt))
        put("from_me", if (message.fromMe) 1 else 0)
        put("advice_id", message.adviceId)
        put("talk_id", message.talkId)
        put("send_time", message.sendTime)
        put("message", message.text)
        put("type", "bubble")
        put("client_issued_code", message.clientIssuedCode)
        put("bubble", buildJsonObject {
            put("body", buildJsonObject {
                put("type", "box")
                put("box", buildJsonObject {
                    put("layout", "vertical")
                    put("contents", JsonArray(listOf(buildJsonObject {
                        put("type", "text")
                        put("text", buildJsonObject { put("text", message.text); put("style", "body") })
                    })))
                })
            })
        })
        if (message.quickReplies.isNotEmpty()) put("quick_reply", buildJsonObject {
            put("items", JsonArray(message.quickReplies.map { (label, text) ->
                buildJsonObject {
                    put("type", "message")
                    put("message", buildJsonObject { put("label", label); put("text", text) })
                }
            }))
        })
    }
}
