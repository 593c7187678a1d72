/*
 * The API stand-in's bother reports (part of ApiStandIn's state): the report master — the toxic
 * categories a user may report a chat message under, each with its display type (1: a radio
 * choice, 2: free text) — and the reports and "not bothered" answers received. It answers GET
 * message/bother_report/master (in the JSON that BotherMasterResponse reads), POST
 * message/bother_report (a report on a known partner's message in a known category: kept) and
 * POST message/bother_report/nope (kept); both posts answer with no content.
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

class BotherReports {
    data class Category(val id: Long, val text: String, val displayType: Int)

    val categories = mutableListOf<Category>()

    /** The reports received, in order, as the app sent them (partner_id, message_sent_at, toxic_category_id, answer_text). */
    val reports = mutableListOf<JsonObject>()

    /** The "not bothered" answers received (partner_id, message_sent_at). */
    val nopes = mutableListOf<JsonObject>()

    fun endpoint(method: String, path: String, body: String, partnerIds: Set<String>): JsonElement? =
        when ("$method $path") {
            "GET message/bother_report/master" -> buildJsonObject {
                put("toxic_categories", JsonArray(categories.map {
                    buildJsonObject { put("id", it.id); put("text", it.text); put("display_type", it.displayType) }
                }))
            }
            "POST message/bother_report" -> received(body, partnerIds, reports) { report ->
                val categoryId = report["toxic_category_id"]?.jsonPrimitive?.long
                if (categories.none { it.id == categoryId }) throw ApiStandIn.HttpError(400, "no category $categoryId")
            }
            "POST message/bother_report/nope" -> received(body, partnerIds, nopes) {}
            else -> null
        }

    private fun received(body: String, partnerIds: Set<String>, into: MutableList<JsonObject>, check: (JsonObject) -> Unit): JsonElement {
        val request = Json.parseToJsonElement(body).jsonObject
        val partnerId = request["partner_id"]?.jsonPrimitive?.content
        if (partnerId !in partnerIds) throw ApiStandIn.HttpError(404, "no partner $partnerId")
        check(request)
        into += request
        return JsonNull
    }
}
