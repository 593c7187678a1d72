/*
 * The API stand-in's RealMind (values matching, part of ApiStandIn's state): the survey's
 * questions with their answers, how many questions a user may answer, the signed-in user's
 * answers and the partners' answers, the free likes left today and how many partners a day
 * brings, and the opinions received. It answers GET real_mind/survey, GET and PUT
 * real_mind/me/survey, GET real_mind/recommend (the partners sharing an answer with the user,
 * most shared first, each with the count of shared answers; no_data while the user has answered
 * nothing, no_partner when nobody shares one), GET real_mind/match/{partner_id} (the questions on
 * which the user and the partner chose a same answer, with those answers; a deep link to the
 * setup while the user has answered nothing) and POST real_mind/opinion, in the JSON that
 * SurveyResponse, RealMindMeSurveyResponse, RealMindRecommendResponse and MatchResponse read.
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

class RealMind {
    /** One question: short and full name, how many answers may be chosen, and its answers (id to text). */
    data class Question(val id: Long, val shortName: String, val name: String, val limit: Int, val answers: Map<Long, String>)

    val questions = mutableListOf<Question>()
    /** How many questions a user may answer at most. */
    var maxAnsweredQuestions = 3
    /** The signed-in user's answers: question id to the answer ids chosen. */
    val meAnswers = linkedMapOf<Long, List<Long>>()
    /** The partners' answers, by partner id: question id to the answer ids chosen. */
    val partnerAnswers = mutableMapOf<String, Map<Long, List<Long>>>()
    var remainingFreeLikes = 3
    var maxUserCount = 10
    val opinions = mutableListOf<String>()

    fun endpoint(method: String, path: String, body: String, partners: List<ApiStandIn.Partner>): JsonElement? {
        val matchPartner = Regex("real_mind/match/([^/]+)").matchEntire(path)?.groupValues?.get(1)
        return when {
            method == "GET" && path == "real_mind/survey" -> buildJsonObject {
                put("groups", JsonArray(questions.map { groupJson(it, it.answers.keys.toList()) }))
                put("total", maxAnsweredQuestions)
            }
            method == "GET" && path == "real_mind/me/survey" -> buildJsonObject {
                put("items", JsonArray(meAnswers.mapNotNull { (questionId, answerIds) ->
                    questions.firstOrNull { it.id == questionId }?.let { groupJson(it, answerIds) }
                }))
            }
            method == "PUT" && path == "real_mind/me/survey" -> JsonObject(emptyMap()).also {
                val items = Json.parseToJsonElement(body).jsonObject.getValue("items").jsonArray
                meAnswers.clear()
                items.forEach { item ->
                    val answerIds = item.jsonObject.getValue("answer_ids").jsonArray.map { it.jsonPrimitive.long }
                    if (answerIds.isNotEmpty()) meAnswers[item.jsonObject.getValue("question_id").jsonPrimitive.long] = answerIds
                }
            }
            method == "POST" && path == "real_mind/opinion" -> JsonObject(emptyMap()).also {
                opinions += Json.parseToJsonElement(body).jsonObject.getValue("text").jsonPrimitive.content
            }
            method == "GET" && path == "real_mind/recommend" -> recommend(partners)
            method == "GET" && matchPartner != null -> when {
                meAnswers.isEmpty() -> buildJsonObject {
                    put("type", "deeplink")
                    put("deep_link", "exampleapp://open_real_mind_setup")
                }
                else -> shared(partnerAnswers[matchPartner].orEmpty()).let { groups ->
                    if (groups.isEmpty()) buildJsonObject { put("type", "no_content") } else buildJsonObject {
                        put("type", "content")
                        put("items", JsonArray(groups.map { (question, answerIds) -> groupJson(question, answerIds) }))
                    }
                }
            }
            else -> null
        }
    }

    /** The questions on which the user and a partner chose a same answer, with the answers both chose. */
    private fun shared(answers: Map<Long, List<Long>>): List<Pair<Question, List<Long>>> =
        questions.mapNotNull { question ->
            val common = meAnswers[question.id].orEmpty().intersect(answers[question.id].orEmpty().toSet())
            if (common.isEmpty()) null else question to common.toList()
        }

    private fun recommend(partners: List<ApiStandIn.Partner>): JsonElement {
        val matches = partners.filter { !it.blocked && !it.hidden }
            .map { it to shared(partnerAnswers[it.id].orEmpty()).sumOf { (_, answers) -> answers.size } }
            .filter { (_, count) -> count > 0 }
            .sortedByDescending { (_, count) -> count }
            .take(maxUserCount)
        val type = when {
            meAnswers.isEmpty() -> "no_data"
            matches.isEmpty() -> "no_partner"
            else -> "content"
        }
        return buildJsonObject {
            put("type", type)
            put("remaining_free_like_count", remainingFreeLikes)
            put("expiration_time", System.currentTimeMillis() / 1000 + 24 * 60 * 60)
            if (type == "content") {
                put("max_user_count", maxUserCount)
                put("items", JsonArray(matches.map { (partner, count) ->
                    buildJsonObject {
                        put("type", "partner")
                        put("partner", partnerJson(partner, count))
                    }
                }))
            }
        }
    }

    private fun partnerJson(partner: ApiStandIn.Partner, matchCount: Int) = buildJsonObject {
        put("id", partner.id)
        put("residence_country_id", 1)
        put("residence_state_id", 0)
        put("last_login_id", 1)
        put("real_mind_match_count", matchCount)
        put("nickname", partner.nickname)
        put("age", partner.age)
        put("gender", partner.gender)
        // Each partner has one reviewed main photo, under its own uri.
        put("images", JsonArray(listOf(buildJsonObject {
            put("id", partner.id.hashCode().toLong())
            put("image_type", 1)
            put("is_default", 1)
            put("review_status", 1)
            put("sort", 0)
            put("url", "photo/partner/${partner.id}")
        })))
        put("states", buildJsonObject {
            put("favorite", if (partner.favorite) 1 else 0)
            put("like_from_partner", if (partner.likedMeAt != null) 1 else 0)
        })
    }

    private fun groupJson(question: Question, answerIds: List<Long>) = buildJsonObject {
        put("question", buildJsonObject {
            put("id", question.id)
            put("short_name", question.shortName)
            put("name", question.name)
            put("limit", question.limit)
        })
        put("answers", JsonArray(answerIds.mapNotNull { id ->
            question.answers[id]?.let { text -> buildJsonObject { put("id", id); put("title", JsonPrimitive(text)) } }
        }))
    }
}
