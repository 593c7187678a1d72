/*
 * The API stand-in's violation reports (part of ApiStandIn's state): the report master — the
 * categories a user may report a partner under, each with its questions and answer items — and
 * the reports received. It answers GET violation_report/master (in the JSON that
 * UserViolationMasterResponse reads) and POST user_violation (a report about a known partner in a
 * known category: kept; answered with no content).
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

class ViolationReports {
    /** One answer item; nextQuestionId null: the question's own next one; prevAnswerId: shown only after that answer. */
    data class Item(val id: Long, val text: String, val nextQuestionId: Long? = null, val prevAnswerId: Long? = null)

    /** One question; nextQuestionId null makes it the category's last; no items: answered with text. */
    data class Question(val id: Long, val text: String, val nextQuestionId: Long?, val items: List<Item>)

    data class Category(val id: Long, val text: String, val questions: List<Question>)

    val categories = mutableListOf<Category>()

    /** The reports received, in order, as the app sent them (violation_user_id, category_id, reports). */
    val reports = mutableListOf<JsonObject>()

    fun endpoint(method: String, path: String, body: String, partnerIds: Set<String>): JsonElement? =
        when ("$method $path") {
            "GET violation_report/master" -> buildJsonObject { put("results", JsonArray(categories.map(::category))) }
            "POST user_violation" -> report(Json.parseToJsonElement(body).jsonObject, partnerIds)
            else -> null
        }

    private fun report(report: JsonObject, partnerIds: Set<String>): JsonElement {
        val partnerId = report["violation_user_id"]?.jsonPrimitive?.content
        val categoryId = report["category_id"]?.jsonPrimitive?.long
        if (partnerId !in partnerIds) throw ApiStandIn.HttpError(404, "no partner $partnerId")
        if (categories.none { it.id == categoryId }) throw ApiStandIn.HttpError(400, "no category $categoryId")
        reports += report
        return JsonNull
    }

    private fun category(category: Category) = buildJsonObject {
        put("category_id", category.id)
        put("category_text", category.text)
        put("questions", buildJsonArray {
            category.questions.forEach { question ->
                add(buildJsonObject {
                    put("question_id", question.id)
                    put("text", question.text)
                    put("next_question_id", question.nextQuestionId)
                    put("items", buildJsonArray {
                        question.items.forEach { item ->
                            add(buildJsonObject {
                                put("id", item.id)
                                put("text", item.text)
                                put("next_question_id", item.nextQuestionId)
                                put("prev_answer_id", item.prevAnswerId)
                            })
                        }
                    })
                })
            }
        })
    }
}
