/*
 * The API stand-in's prompts (part of ApiStandIn's state): the themes that the server offers and
 * the signed-in user's answers to them. It answers GET prompt/theme (all themes, or those of the
 * ids[] asked), GET me/prompt/theme/noanswer and me/prompt/theme/answer (the themes the user has
 * not answered, and those answered with the answer), POST prompt/theme/answer (keeps the user's
 * answer, under review until the server passes it) and DELETE me/prompt/theme/{id}/answer/{id},
 * in the JSON that PromptThemeListResponse, PromptMeNoAnswerListResponse, PromptMeAnswerListResponse
 * and PromptCreateAnswerResponse read; and, for the swipe, GET prompt/theme/{id}/answer (partners'
 * answers to a theme, a page of `limit` from the offset `cursor`, PromptThemeAnswerResponse) and
 * POST prompt/answer/clap (claps a partner's answer).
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

class PromptThemes {
    /** One theme; feelingType is a PromptFeelingType raw id ("" for none). */
    data class Theme(
        val id: Long,
        val title: String,
        val feelingType: String = "",
        val seasonal: Boolean = false,
        val answerRemindText: String = "",
    )

    /** One of the user's answers; reviewStatus as ReviewStatus ids (1 passed, 2 refused, 3 under review). */
    data class Answer(val id: Long, val themeId: Long, val text: String, var reviewStatus: Int = 3, var claps: Long = 0)

    /** A partner's answer to a theme, as the swipe lists it; clapped is whether the user clapped it. */
    data class PartnerAnswer(
        val id: Long,
        val themeId: Long,
        val text: String,
        val partnerId: String,
        val nickname: String,
        val age: Int,
        var clapped: Boolean = false,
    )

    val themes = mutableListOf<Theme>()
    val answers = mutableListOf<Answer>()
    val partnerAnswers = mutableListOf<PartnerAnswer>()

    fun endpoint(method: String, path: String, query: Map<String, String>, body: String, baseUrl: String): JsonElement? {
        val deleted = Regex("me/prompt/theme/(\\d+)/answer/(\\d+)").matchEntire(path)
        val themeAnswers = Regex("prompt/theme/(\\d+)/answer").matchEntire(path)?.groupValues?.get(1)?.toLong()
        return when {
            method == "GET" && path == "prompt/theme" -> buildJsonObject {
                val ids = query["ids[]"]?.split(',')?.map { it.toLong() }
                put("themes", JsonArray(themes.filter { ids == null || it.id in ids }.map { themeJson(it, baseUrl) }))
            }
            method == "GET" && path == "me/prompt/theme/noanswer" -> prompts(themes.filter { theme -> answers.none { it.themeId == theme.id } }.map {
                buildJsonObject { put("theme", themeJson(it, baseUrl)) }
            })
            method == "GET" && path == "me/prompt/theme/answer" -> prompts(answers.map { answer ->
                buildJsonObject {
                    put("theme", themeJson(themes.first { it.id == answer.themeId }, baseUrl))
                    put("answer", answerJson(answer))
                }
            })
            method == "POST" && path == "prompt/theme/answer" -> {
                val request = Json.parseToJsonElement(body).jsonObject
                val theme = themes.first { it.id == request.getValue("prompt_theme_id").jsonPrimitive.long }
                val answer = Answer((answers.maxOfOrNull { it.id } ?: 0) + 1, theme.id, request.getValue("text").jsonPrimitive.content)
                answers += answer
                buildJsonObject {
                    put("theme", themeJson(theme, baseUrl))
                    put("answer", answerJson(answer))
                }
            }
            method == "GET" && themeAnswers != null -> buildJsonObject {
                val all = partnerAnswers.filter { it.themeId == themeAnswers }
                val offset = query["cursor"]?.toInt() ?: 0
                val limit = query["limit"]?.toInt() ?: 20
                put("answered", answers.any { it.themeId == themeAnswers })
                put("next_cursor", (offset + limit).takeIf { it < all.size }?.toString())
                put("answers", JsonArray(all.drop(offset).take(limit).map(::partnerAnswerJson)))
            }
            method == "POST" && path == "prompt/answer/clap" -> JsonNull.also {
                val id = Json.parseToJsonElement(body).jsonObject.getValue("prompt_answer_id").jsonPrimitive.long
                partnerAnswers.first { it.id == id }.clapped = true
            }
            method == "DELETE" && deleted != null -> JsonNull.also {
                val (themeId, answerId) = deleted.destructured
                check(answers.removeIf { it.themeId == themeId.toLong() && it.id == answerId.toLong() }) { "no answer $answerId" }
            }
            else -> null
        }
    }

    private fun prompts(items: List<JsonObject>) = buildJsonObject { put("prompts", JsonArray(items)) }

    private fun themeJson(theme: Theme, baseUrl: String) = buildJsonObject {
        put("id", theme.id)
        put("title", theme.title)
        put("feeling_type", theme.feelingType)
        put("is_seasonal", theme.seasonal)
        put("background_image_url", "${baseUrl}photo/prompt/${theme.id}")
        put("partner_icons", JsonArray(emptyList()))
        put("answer_remind_text", theme.answerRemindText)
        put("photo_url", "${baseUrl}photo/prompt/${theme.id}")
        put("duo_tone_photo_url", "${baseUrl}photo/prompt/${theme.id}")
    }

    private fun partnerAnswerJson(answer: PartnerAnswer) = buildJsonObject {
        put("id", answer.id)
        put("text", answer.text)
        put("clapped", answer.clapped)
        put("partner", buildJsonObject {
            put("id", answer.partnerId)
            put("nickname", answer.nickname)
            put("residence_state_id", 13)
            put("age", answer.age)
            put("last_login_id", 1)
            put("images", JsonArray(listOf(buildJsonObject {
                put("id", answer.partnerId.hashCode().toLong())
                put("image_type", 1)
                put("is_default", 1)
                put("review_status", 1)
                put("sort", 0)
                put("url", "photo/partner/${answer.partnerId}")
            })))
        })
    }

    private fun answerJson(answer: Answer) = buildJsonObject {
        put("id", answer.id)
        put("theme_id", answer.themeId)
        put("text", answer.text)
        put("review_status", answer.reviewStatus)
        put("claps", answer.claps)
    }
}
