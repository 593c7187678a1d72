/*
 * The API stand-in's security questions (part of ApiStandIn's state): an account signed in from a
 * new device must tell its residence, birthday and gender before it gets in. challenges holds, for
 * each challenge token that such a sign-in was given, the account's true answers. POST
 * authorize/security_question (AuthorizeSecurityQuestionRequest) answers with a new access token
 * (SecurityQuestionResponse) when the answers match, or refuses with code 3503 (answer again) when
 * they don't, and 3501 (locked) for a token that it doesn't know.
 */
package standin.api

import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

class SecurityQuestions {
    /** The account's answers: residence country and state ids, birthday (yyyy-MM-dd), gender ("M" or "F"). */
    data class Answers(val residenceCountryId: Long, val residenceStateId: Long, val birthday: String, val gender: String)

    val challenges = mutableMapOf<String, Answers>()

    /** The access tokens given, each with the challenge token that it passed. */
    val accessTokens = mutableMapOf<String, String>()

    fun endpoint(method: String, path: String, body: String): JsonElement? {
        if (method != "POST" || path != "authorize/security_question") return null
        val request = Json.parseToJsonElement(body).jsonObject
        val token = request.getValue("security_question_token").jsonPrimitive.content
        val expected = challenges[token] ?: throw ApiStandIn.HttpError(400, "unknown challenge", code = 3501)
        val given = Answers(
            request.getValue("residence_country_id").jsonPrimitive.long,
            request.getValue("residence_state_id").jsonPrimitive.long,
            request.getValue("birthday").jsonPrimitive.content,
            request.getValue("gender").jsonPrimitive.content,
        )
        if (given != expected) throw ApiStandIn.HttpError(400, "wrong answers", code = 3503)
        val accessToken = UUID.randomUUID().toString()
        accessTokens[accessToken] = token
        return buildJsonObject { put("access_token", accessToken) }
    }
}
