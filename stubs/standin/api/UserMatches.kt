/*
 * The API stand-in's message lists (part of ApiStandIn): GET user_match answers the message tab's
 * two lists from the stand-in's state. With post_match_status=2 (messaging), the partners with
 * whom the user has chat messages (ChatMessages), latest message first, each with its last
 * message; with post_match_status=1 (matching), the matches with no message yet (the user liked
 * them and they liked the user), newest match first. Partners the user blocked or hid, and those
 * whose messages the user hid, are left out. min and max bound latest_acted_at (after min, before
 * max), limit sizes the page; entries as MatchingUserInstance reads them. The stand-in keeps no
 * read state (every unread and unanswered flag is 0) and no official chat entry.
 * PUT user_match/{partner_id}/temporary_hide and PUT user_match/adviser/temporary_hide hide a
 * partner's conversation or the adviser's ("official") from the list, until DELETE
 * user_match_temporary_hide (ApiStandIn) brings it back; an unknown partner answers 404.
 */
package standin.api

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object UserMatches {
    fun endpoint(
        method: String,
        path: String,
        query: Map<String, String>,
        partners: List<ApiStandIn.Partner>,
        messages: List<ChatMessages.Message>,
        hiddenMessages: MutableMap<String, ZonedDateTime>,
        userId: String,
        partnerJson: (ApiStandIn.Partner) -> JsonObject,
    ): JsonElement? {
        val segments = path.split('/')
        if (method == "PUT" && segments.size == 3 && segments[0] == "user_match" && segments[2] == "temporary_hide") {
            val key = if (segments[1] == "adviser") "official" else segments[1]
            if (key != "official" && partners.none { it.id == key }) throw ApiStandIn.HttpError(404, "no partner $key")
            hiddenMessages[key] = ZonedDateTime.now()
            return JsonObject(emptyMap())
        }
        if ("$method $path" != "GET user_match") return null
        val listed = partners.filter { !it.blocked && !it.hidden && it.id !in hiddenMessages.keys }
        val lastMessages = messages.groupBy { it.partnerId }.mapValues { (_, chat) -> chat.maxBy { it.sentAtMicros } }
        val entries = when (query["post_match_status"]) {
            "2" -> listed.mapNotNull { partner -> lastMessages[partner.id]?.let { Entry(partner, time(it.sentAtMicros), it) } }
            "1" -> listed.filter { it.id !in lastMessages && it.likedAt != null && it.likedMeAt != null }
                .map { Entry(it, maxOf(it.likedAt!!, it.likedMeAt!!), null) }
            else -> throw ApiStandIn.HttpError(400, "post_match_status is 1 (matching) or 2 (messaging)")
        }
        val min = query["min"]?.let(ZonedDateTime::parse)
        val max = query["max"]?.let(ZonedDateTime::parse)
        val page = entries.sortedByDescending { it.actedAt }
            .filter { (min == null || it.actedAt > min) && (max == null || it.actedAt < max) }
            .take(query["limit"]?.toInt() ?: 20)
        return buildJsonObject {
            put("instances", JsonArray(page.map { entry ->
                buildJsonObject {
                    put("user", partnerJson(entry.partner))
                    put("created_at", iso(entry.actedAt))
                    put("latest_acted_at", iso(entry.actedAt))
                    put("latest_messages", JsonArray(listOfNotNull(entry.message?.let { messageJson(it, userId) })))
                }
            }))
            put("offset", 0)
            put("limit", query["limit"]?.toInt() ?: 20)
            put("total", entries.size)
            put("subtotal", page.size)
        }
    }

    private class Entry(val partner: ApiStandIn.Partner, val actedAt: ZonedDateTime, val message: ChatMessages.Message?)

    private fun time(micros: Long): ZonedDateTime = Instant.ofEpochMilli(micros / 1000).atZone(ZoneId.systemDefault())

    private fun iso(time: ZonedDateTime): String = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(time)

    /** A text message as the app's MessageResponse reads it. */
    private fun messageJson(message: ChatMessages.Message, userId: String) = buildJsonObject {
        put("client_issued_code", message.clientIssuedCode)
        put("content_type", 1)
        put("created_at", iso(time(message.sentAtMicros)))
        put("from_me", if (message.fromMe) 1 else 0)
        put("ice_breaker_id", 0)
        put("ice_breaker_type", 0)
        put("message", message.text)
        put("message_type", 0)
        put("partner_id", message.partnerId)
        put("photo", "")
        put("photo_alt", "")
        put("review_status", 1)
        put("send_time", message.sentAtMicros)
        put("source_type", 0)
        put("sticker_id", 0)
        put("sticker_package_id", 0)
        put("is_old_sticker", false)
        put("unread_status", 0)
        put("user_id", if (message.fromMe) userId else message.partnerId)
        put("visible", 1)
    }
}
