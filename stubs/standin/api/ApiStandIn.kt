/*
 * Stand-in for the app's REST API server, which can't be had here: a small HTTP server on
 * 127.0.0.1 (the JDK's com.sun.net.httpserver) on a port the caller chooses (0: any free one). It
 * keeps the state that the launch routing reads - the signed-in user, the native version, master
 * data and its status, the search condition, the user consents and the home pages - and answers
 * the endpoints that read or change it from that state, in the snake-case JSON that the app's
 * kotlinx-serialization response classes parse (NativeVersionResponse, MasterStatusResponse,
 * MeResponse, UserSearchConditionResponse, UserConsentListResponse, HomePageResponse).
 * Errors answer with the HTTP status and {"code", "message"}, as ErrorHandler reads them.
 * The start command and the tests start it and point the app at it through the system property
 * API_URL_PROPERTY, which the app's environment reads as its API base URL.
 */
package standin.api

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

class ApiStandIn(private val port: Int = 0) {

    /** What the server knows; the tests and the start command set it, the endpoints read and change it. */
    class State {
        /** The signed-in user, or null when nobody is signed in (GET me then answers 401). */
        var user: User? = null
        /** Whether this app build may still be used, whether it is the newest, and the store's version. */
        var nativeVersion = NativeVersion(available = true, latest = true, storeVersion = "1.0.0")
        /** The master data as the app downloads it (GET master); setMaster stamps its update time. */
        var master: JsonObject = JsonObject(emptyMap())
            private set
        var masterUpdatedAt: ZonedDateTime = now()
            private set
        var desiredProfileMasterUpdatedAt: ZonedDateTime = now()
            private set
        /** The user's search condition; null until the user saves one, the default is sent till then. */
        var searchCondition: JsonObject? = null
        val consents = mutableListOf<Consent>()
        val homePages = mutableListOf<HomePage>()
        private var nextUserId = 1L

        fun signIn(nickname: String, gender: String, birthday: String): User =
            User((nextUserId++).toString(), nickname, gender, birthday, now()).also { user = it }

        fun signOut() {
            user = null
            searchCondition = null
        }

        fun setMaster(master: JsonObject, desiredProfileChanged: Boolean = false) {
            this.master = master
            masterUpdatedAt = now()
            if (desiredProfileChanged) desiredProfileMasterUpdatedAt = masterUpdatedAt
        }
    }

    data class User(val id: String, val nickname: String, val gender: String, val birthday: String, val createdAt: ZonedDateTime)

    data class NativeVersion(val available: Boolean, val latest: Boolean, val storeVersion: String)

    /** One consent; requiredIn names the screen that asks for it (the required_in query). */
    data class Consent(val id: Int, val title: String, val url: String, val requiredIn: String, var agreed: Boolean = false)

    data class HomePage(val id: String, val title: String, val type: String)

    private class HttpError(val status: Int, message: String) : Exception(message)

    val state = State()
    private var server: HttpServer? = null

    /** The base URL that the app's API client is given, with the trailing slash Retrofit needs. */
    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}/"

    /** Starts listening and points the app at this server through API_URL_PROPERTY. */
    fun start(): ApiStandIn {
        val created = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        created.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        created.start()
        server = created
        System.setProperty(API_URL_PROPERTY, baseUrl)
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty(API_URL_PROPERTY)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val query = parseQuery(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes().decodeToString()
        val (status, json) = try {
            200 to route(exchange.requestMethod, path, query, body)
        } catch (e: HttpError) {
            e.status to buildJsonObject {
                put("code", e.status)
                put("message", e.message)
            }
        }
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** Version and master data are open to all; the rest answers 401 while nobody is signed in. */
    private fun route(method: String, path: String, query: Map<String, String>, body: String): JsonElement {
        val endpoint = "$method $path"
        if (endpoint !in openEndpoints && state.user == null) throw HttpError(401, "not signed in")
        return when (endpoint) {
            "GET native_version" -> nativeVersion()
            "GET master" -> state.master
            "GET master_status" -> masterStatus()
            "GET me" -> me(state.user!!)
            "GET user_search_condition" -> searchCondition()
            "PUT user_search_condition" -> saveSearchCondition(body)
            "GET user_consent" -> consents(query["required_in"])
            "POST user_consent" -> agree(body)
            "GET home/page" -> homePage()
            else -> throw HttpError(404, "no endpoint $endpoint")
        }
    }

    private fun nativeVersion() = buildJsonObject {
        val version = state.nativeVersion
        put("available", if (version.available) 1 else 0)
        put("latest_version", if (version.latest) 1 else 0)
        put("store_version", version.storeVersion)
    }

    private fun masterStatus() = buildJsonObject {
        put("created_at", iso(now()))
        put("master_updated_at", iso(state.masterUpdatedAt))
        put("desired_profile_master_updated_at", iso(state.desiredProfileMasterUpdatedAt))
    }

    private fun me(user: User) = buildJsonObject {
        put("id", user.id)
        put("nickname", user.nickname)
        put("gender", user.gender)
        put("birthday", user.birthday)
        put("created_at", iso(user.createdAt))
        put("date_to_give_like", user.createdAt.toLocalDate().toString())
        put("point_log", buildJsonObject { put("instance", JsonObject(emptyMap())) })
        put("setting", JsonObject(emptyMap()))
    }

    private fun searchCondition(): JsonObject = state.searchCondition ?: defaultSearchCondition()

    /** Fields the request carries replace the stored ones; the rest keep their values. */
    private fun saveSearchCondition(body: String): JsonObject {
        val request = parse(body).jsonObject
        val saved = JsonObject(searchCondition() + request + ("is_default_condition" to JsonPrimitive(false)))
        state.searchCondition = saved
        return saved
    }

    private fun consents(requiredIn: String?) = buildJsonObject {
        put("list", buildJsonArray {
            state.consents
                .filter { !it.agreed && (requiredIn == null || it.requiredIn == requiredIn) }
                .forEach { consent ->
                    add(buildJsonObject {
                        put("id", consent.id)
                        put("title", consent.title)
                        put("url", consent.url)
                        put("required_in", consent.requiredIn)
                    })
                }
        })
    }

    private fun agree(body: String): JsonObject {
        val ids = parse(body).jsonObject["consent_ids"]?.jsonArray?.map { it.jsonPrimitive.int }
            ?: throw HttpError(400, "consent_ids missing")
        val unknown = ids.filter { id -> state.consents.none { it.id == id } }
        if (unknown.isNotEmpty()) throw HttpError(400, "unknown consent ids $unknown")
        state.consents.filter { it.id in ids }.forEach { it.agreed = true }
        return JsonObject(emptyMap())
    }

    private fun homePage() = buildJsonObject {
        put("items", buildJsonArray {
            state.homePages.forEach { page ->
                add(buildJsonObject {
                    put("id", page.id)
                    put("title", page.title)
                    put("type", page.type)
                })
            }
        })
    }

    private fun parse(body: String): JsonElement =
        try {
            Json.parseToJsonElement(body)
        } catch (e: IllegalArgumentException) {
            throw HttpError(400, "malformed body")
        }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val name = pair.substringBefore('=')
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
        }

    companion object {
        /** The system property through which the app's environment reads its API base URL. */
        const val API_URL_PROPERTY = "pairs.api.url"

        private val openEndpoints = setOf("GET native_version", "GET master", "GET master_status")

        private fun now(): ZonedDateTime = ZonedDateTime.now().truncatedTo(ChronoUnit.SECONDS)

        private fun iso(time: ZonedDateTime): String = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(time)

        private val listFields = listOf(
            "age_higher", "age_lower", "annual_income_higher_id", "annual_income_lower_id", "body_build_id",
            "child_id", "drinking_id", "education_id", "height_higher", "height_lower", "holiday_id",
            "home_country_id", "home_state_id", "how_to_meet_id", "job_id", "lodger_id", "marital_status_id",
            "residence_country_id", "residence_state_id", "smoking_id", "when_marry_id", "language_id",
            "personality_id", "sociability_id", "want_child_id", "housework_id", "cost_of_date_id"
        )
        private val statusFields = listOf(
            "growing_rapidly_status", "introduction_status", "new_user_status", "responsive_status",
            "subphoto_status", "distance_search_status", "identity_proof_status", "commit_membership_status"
        )

        /** The condition of a user who has saved none: nothing narrowed, sorted by the default order. */
        private fun defaultSearchCondition() = buildJsonObject {
            listFields.forEach { put(it, JsonArray(emptyList())) }
            statusFields.forEach { put(it, 0) }
            put("full_text_search", "")
            put("is_default_condition", true)
            put("last_login", 0)
            put("distance_id", 0)
            put("got_like_lower", null as Int?)
            put("got_like_higher", null as Int?)
            put("common_communities", null as Int?)
        }
    }
}
