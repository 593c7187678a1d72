/*
 * The API stand-in's accounts (part of ApiStandIn's state): who can sign in, and how. Each account
 * is found by its credential, the sign-in method's tag with the provider's token for it (for
 * e-mail, the address of a confirmed e-mail challenge), and knows the devices it signed in from
 * (the app's device_attest_token) and its residence, which the security question asks for.
 * It answers POST authorize/nonce (a nonce and its id), POST me/registration/check (whether a
 * credential has an account), POST me/login (a known account on a known device signs in and gets
 * the user; one on another device gets a security-question challenge, which SecurityQuestions
 * checks; an unknown credential answers as a new user, new_user_flag 1), POST me (registers the
 * credential as a new account and signs it in), PUT me/ad_email_optin_setting_status (the user has
 * confirmed the e-mail opt-ins, which the launch's e-mail gate asks for) and DELETE me/logout (signs the
 * user out).
 */
package standin.api

import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

class Accounts {
    /** An account: its user, residence (country and state ids) and the devices it signed in from. */
    class Account(val user: ApiStandIn.User, val residenceCountryId: Long, val residenceStateId: Long) {
        val devices = mutableSetOf<String>()
    }

    /** The accounts by credential ("firebase_sms:<token>", "google:<token>", "facebook:<token>", "email:<address>"…). */
    val accounts = mutableMapOf<String, Account>()

    /** The nonces given (POST authorize/nonce), by nonce id. */
    val nonces = mutableMapOf<String, String>()

    /** The user ids whose sessions ended (DELETE me/logout), in order. */
    val loggedOut = mutableListOf<String>()

    /** The security-question challenges given to sign-ins from new devices: the account and the device. */
    private val challenged = mutableMapOf<String, Pair<Account, String>>()

    fun endpoint(method: String, path: String, body: String, state: ApiStandIn.State, me: (ApiStandIn.User) -> JsonElement): JsonElement? =
        when ("$method $path") {
            "POST authorize/nonce" -> {
                val id = UUID.randomUUID().toString()
                nonces[id] = UUID.randomUUID().toString()
                buildJsonObject { put("nonce", nonces[id]); put("nonce_id", id) }
            }
            "POST me/registration/check" -> buildJsonObject {
                put("is_already_registered", credential(Json.parseToJsonElement(body).jsonObject, "login_method", state) in accounts)
            }
            "POST me/login" -> login(Json.parseToJsonElement(body).jsonObject, state, me)
            "POST me" -> register(Json.parseToJsonElement(body).jsonObject, state, me)
            "PUT me/ad_email_optin_setting_status" -> state.user?.let { user -> user.adEmailOptInConfirmed = true; me(user) }
                ?: throw ApiStandIn.HttpError(401, "not signed in")
            "DELETE me/logout" -> JsonNull.also {
                val user = state.user ?: throw ApiStandIn.HttpError(401, "not signed in")
                loggedOut += user.id
                state.signOut()
            }
            else -> null
        }

    /** Signs an existing account in on a device it knows; see the file's comment for the other answers. */
    private fun login(request: JsonObject, state: ApiStandIn.State, me: (ApiStandIn.User) -> JsonElement): JsonElement {
        val device = request.string("device_attest_token")
        val account = if (request.string("login_method") == "security_question") {
            // The access token that a passed security question gave stands for the challenged account and device.
            val challenge = state.securityQuestions.accessTokens[request.string("access_token")]
                ?: throw ApiStandIn.HttpError(400, "unknown access token", code = 3501)
            val (account, challengedDevice) = challenged.remove(challenge) ?: throw ApiStandIn.HttpError(400, "unknown challenge", code = 3501)
            account.also { it.devices += challengedDevice }
        } else {
            val account = accounts[credential(request, "login_method", state)] ?: return newUser()
            if (device !in account.devices) {
                val token = UUID.randomUUID().toString()
                challenged[token] = account to device
                state.securityQuestions.challenges[token] = SecurityQuestions.Answers(
                    account.residenceCountryId, account.residenceStateId, account.user.birthday, account.user.gender,
                )
                return noUser { put("security_question_token", token) }
            }
            account
        }
        state.user = account.user
        return me(account.user)
    }

    private fun register(request: JsonObject, state: ApiStandIn.State, me: (ApiStandIn.User) -> JsonElement): JsonElement {
        val key = credential(request, "register_method", state)
        if (key in accounts) throw ApiStandIn.HttpError(409, "already registered")
        val user = state.signIn("", request.string("gender"), request.string("birthday_local_date"))
        accounts[key] = Account(
            user,
            request["residence_country_id"]?.jsonPrimitive?.longOrNull ?: 0,
            request["residence_state_id"]?.jsonPrimitive?.longOrNull ?: 0,
        ).apply { devices += request.string("device_attest_token") }
        // The area given is the profile's (GET me names it from the master's residence list).
        listOf("residence_country_id", "residence_state_id").forEach { key -> request[key]?.let { state.myProfile.values[key] = it } }
        return me(user)
    }

    /** A credential that no account has: a new user, whose registration starts from no residence. */
    private fun newUser() = noUser { put("new_user_flag", 1) }

    /** A login answer that signs nobody in: the user's fields that the app's MeResponse requires, empty, and [more]. */
    private fun noUser(more: JsonObjectBuilder.() -> Unit) = buildJsonObject {
        listOf("id", "gender", "birthday", "created_at", "date_to_give_like").forEach { put(it, "") }
        put("point_log", buildJsonObject { put("instance", JsonObject(emptyMap())) })
        put("setting", JsonObject(emptyMap()))
        more()
    }

    /**
     * The request's credential: for e-mail the address of the confirmed e-mail challenge whose token it
     * carries, for the other methods the method's tag with the provider's token.
     */
    private fun credential(request: JsonObject, methodKey: String, state: ApiStandIn.State): String {
        // A Facebook login names no method (LoginWithFacebookRequest): its access token is Facebook's.
        val method = request.string(methodKey).ifEmpty { "facebook" }
        val tokens = listOf("authorization_code", "id_token", "access_token").map { request.string(it) }.filter { it.isNotEmpty() }
        if (method == "email") {
            val challenge = tokens.firstNotNullOfOrNull { state.emailChallenges[it]?.takeIf { c -> c.confirmed } }
                ?: throw ApiStandIn.HttpError(400, "e-mail not confirmed")
            return "email:${challenge.email}"
        }
        val token = tokens.firstOrNull() ?: throw ApiStandIn.HttpError(400, "no credential for $method")
        return "$method:$token"
    }

    private fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content.orEmpty()
}
