/*
 * Stand-in for the app's REST API server, which can't be had here: a small HTTP server on
 * 127.0.0.1 (the JDK's com.sun.net.httpserver) on a port the caller chooses (0: any free one). It
 * keeps the state that the launch routing reads - the signed-in user, the native version, master
 * data and its status, the user's permissions, A/B test groups and screen recording permission,
 * the search condition, the user consents and the home pages, the services available to the user, whether the account is frozen, the daily login bonus (the days in a row claimed and
 * the likes it gave), the other members and what the user did to them (blocked, read-marked,
 * favorite, liked and the like's body, noped; whom the user liked and who liked the user, GET user_like; whom the user skipped, GET user_skip; the message tab's lists, GET user_match), the uploaded photos, the popup history, the communities (their categories, the kinds of list they are in, who created them) and the categories to create one in, the message screen's top banner, the group talk the user is in and its reaction effects (unlocked by a reaction ticket), shot date (the service's status, who takes part now, the user's status), the unread badge counts, the device location the app sent, the device id and push token it registered (Devices), the state that the home pages were last asked for, the user's e-mail address and the PINs mailed to confirm one, the action log and analytics events that the app sent - and answers
 * the endpoints that read or change it from that state, in the snake-case JSON that the app's
 * kotlinx-serialization response classes parse (NativeVersionResponse, MasterResponse,
 * MasterStatusResponse, PermissionResponse, AbTestResponse, UserScreenRecordPermissionResponse,
 * MeResponse, UserSearchConditionResponse, UserConsentListResponse, HomePageResponse,
 * FreezeStatusResponse, ServiceAvailableResponse, MeRewardResponse, the partner's ApiResponse2, BlockResponse, FavoriteResponse, FavoriteListResponse,
 * UploadPhotoResponse, UnreadNotificationCount, UserLocationBody, CommunityResponse, CommunityListResponse,
 * CommunityCategoriesResponse, EmailResponse, EmailAuthResponse, PinCodeResponse).
 * The signed-in user has a session token (pairsToken), which the app stores at login and sends
 * as its Pairs-Token header; a request with another token answers 401.
 * Errors answer with the HTTP status and {"code", "message"}, as ErrorHandler reads them. Each answer names the newest
 * popup of the user's history in its X-Pairs-Latest-Popup-ID header, as the server does.
 * The start command and the tests start it and point the app at it through the system property
 * API_URL_PROPERTY, which the app's environment reads as its API base URL.
 */
package standin.api

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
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
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID

class ApiStandIn(private val port: Int = 0) {

    /** What the server knows; the tests and the start command set it, the endpoints read and change it. */
    class State {
        /** The signed-in user, or null when nobody is signed in (GET me then answers 401). */
        var user: User? = null
        /** Whether this app build may still be used, whether it is the newest, and the store's version. */
        var nativeVersion = NativeVersion(available = true, latest = true, storeVersion = "1.0.0")
        /**
         * The master data as the app downloads it (GET master); setMaster stamps its update time.
         * It starts with every section present and each option list empty.
         */
        var master: JsonObject = emptyMaster()
            private set
        var masterUpdatedAt: ZonedDateTime = now()
            private set
        var desiredProfileMasterUpdatedAt: ZonedDateTime = now()
            private set
        /** The user's search condition; null until the user saves one, the default is sent till then. */
        var searchCondition: JsonObject? = null
        /** How the normal search orders its partners under each sort id of the master's sorted_by; other ids keep the stored order. */
        val searchSorts = mutableMapOf<Long, Comparator<Partner>>()
        /** Whether the signed-in user's account is frozen (GET freeze_status). */
        var frozen = false
        /**
         * The user's identity verification (GET me/identification_flow_status): the flow's step, the age and identity
         * proof statuses (1 verified, 2 under review, 3 not verified), whether a selfie is ready, and the identity proof
         * record's time.
         */
        var identificationStep = 1
        var ageProofStatus = 3
        var identityProofStatus = 3
        var selfieReady = false
        var identityProofRecordTime = 0L
        /** What the signed-in user is allowed to do, by name (GET master/permission). */
        val permissions = mutableListOf<String>()
        /** The A/B tests the user takes part in: by test code, each group key and whether the user is in it (GET ab/{code}). */
        val abTests = mutableMapOf<String, Map<String, Boolean>>()
        /** The communities that the server knows, by id (GET community/{id}). */
        val communities = mutableListOf<Community>()
        val communityCategories = mutableListOf<CommunityCategory>()
        /** What the server makes available to the signed-in user (GET service_available). */
        var services = Services()
        /** The group talk the signed-in user is in (PUT group_call/recover answers it), or null when none. */
        var groupTalkRoom: GroupTalkRoom? = null
        /** The group talk's reaction effects (GET group_call/effect), each as the app's ReactionItem2 reads it. */
        val groupTalkEffects = mutableListOf<JsonObject>()
        /** Until when the paid effects are unlocked (POST group_call/effect/ticket spends a group_call_effect_ticket for a day). */
        var groupTalkEffectsPaidUntil: ZonedDateTime? = null
        /** The guidance and confirmations the user has seen, by browse-state code (GET and POST user_browse_state). */
        val browseStates = mutableMapOf<String, Boolean>()
        /** Whether the signed-in user may record the screen (GET user_screen_record_permission). */
        var screenRecordAllowed = false
        val consents = mutableListOf<Consent>()
        val homePages = mutableListOf<HomePage>()
        /** The state that the app last asked the home pages for (GET home/page?state=just_onboarded just after onboarding), or null. */
        var homePageState: String? = null
        /** The daily login bonus: the days in a row the user has claimed it, the last day claimed, the likes it gave. */
        var continuousLoginDates = 0
        var lastLoginBonusDate: LocalDate? = null
        var likeBalance = 0
        /** The free likes left on today's pickup (GET pickup), which expires at the next midnight. */
        var pickupFreeLikes = 0
        /** The other members, whom the signed-in user looks at, blocks, reads and keeps as favorites. */
        val partners = mutableListOf<Partner>()
        /** Whose messages the user hid from the message list (GET/DELETE user_match_temporary_hide), partner id to when; the official one's under "official". */
        val hiddenMessages = mutableMapOf<String, ZonedDateTime>()
        /** The photos uploaded so far, in order; each answers under the uri photo/{its number}. */
        val photos = mutableListOf<UploadedPhoto>()

        /** The committed-membership photo pairs that the user registered (CommittedOptionPhotos answers POST me/images). */
        val committedOptionPhotos = CommittedOptionPhotos()
        /** Which photo is the private profile image (ProfileImages answers the photo edits, me/images). */
        val profileImages = ProfileImages()

        /** The adviser's talk with the user (AdviserTalk answers its endpoints). */
        val adviserTalk = AdviserTalk()

        /** The group talk rooms and the user's free starts (GroupTalkRooms answers the room list's endpoints). */
        val groupTalkRooms = GroupTalkRooms()
        /** The gift store and the gifts sent in the rooms (GroupTalkGifts answers the gift endpoints). */
        val groupTalkGifts = GroupTalkGifts()
        /** The host ratings sent after a talk (GroupTalkAfterTalk answers the after-talk endpoints). */
        val groupTalkAfterTalk = GroupTalkAfterTalk()

        /** The prompt themes and the user's answers (PromptThemes answers their endpoints). */
        val prompts = PromptThemes()

        /** The security questions that a sign-in from a new device must answer (SecurityQuestions answers them). */
        val securityQuestions = SecurityQuestions()

        /** The accounts and how they sign in and out (Accounts answers authorize/nonce, me/login, POST me, me/logout). */
        val accounts = Accounts()

        /** The onboarding wizard's steps, suggestions and introduction templates (Onboarding answers the onboarding endpoints). */
        val onboarding = Onboarding()

        /** The RealMind survey, the user's and the partners' answers and the opinions (RealMind answers their endpoints). */
        val realMind = RealMind()

        /** The user's one-to-one chats with the partners (ChatMessages answers their endpoints). */
        val chats = ChatMessages()
        /** The violation report master and the reports received (ViolationReports answers their endpoints). */
        val violationReports = ViolationReports()
        /** The bother-report master and the bother reports received (BotherReports answers their endpoints). */
        val botherReports = BotherReports()
        /** Whom the user skipped and when (SkippedPartners answers GET user_skip). */
        val skipped = SkippedPartners()
        /** The age-proof documents and their submission (AgeProofs answers identification/document, age_proof/submit). */
        val ageProofs = AgeProofs()
        /** The profile-mission board and whether its reward was received (ProfileMissions answers GET profile_mission/board). */
        val profileMissions = ProfileMissions()
        /** The profile values that the user set (MyProfile answers PUT/POST me/profile; GET me shows them). */
        val myProfile = MyProfile()
        /** The user's like filter (GET/PUT me/user_like/filter). */
        val likeFilter = LikeFilters()
        /** The stamp packages on offer and which the user acquired (Stamps answers GET message_sticker). */
        val stamps = Stamps()
        /** Who visited the user during a boost and when (BoostVisitors answers GET user_boost/visitor). */
        val boostVisitors = BoostVisitors()
        /** Who visited the user's profile and whose the user visited (Visitors answers GET and PUT visitor). */
        val visitors = Visitors()
        /** Whom the user asked for photos (PhotoRequests answers POST user_photo_request/{id}). */
        val photoRequests = PhotoRequests()
        /** The IC chip verification's nonce (MyCardRequests answers identification/mycard/start and verify). */
        val myCard = MyCardRequests()
        /** The face liveness check and face match (LivenessRequests answers identification liveness start and end, validate match and end). */
        val liveness = LivenessRequests()
        /** The joined communities, campaigns and today's picked community (CommunityTop answers their endpoints). */
        val communityTop = CommunityTop()
        /** The communities that the user pinned on the profile (PinnedCommunities answers me/pinned_community and the user's joined communities by group). */
        val pinnedCommunities = PinnedCommunities()
        /** The search condition presets that the user saved (SearchPresets answers user_search_condition/preset and latest_history). */
        val searchPresets = SearchPresets()
        /** Each community's members and member photos (CommunityMembers answers the member search and community_attachment). */
        val communityMembers = CommunityMembers()
        /** The 1:1 video and audio calls opened with the partners (VideoCalls answers the video_call endpoints). */
        val videoCalls = VideoCalls()
        /** The campaigns running and the joins (Campaigns answers GET campaign, POST campaign/join). */
        val campaigns = Campaigns()
        /** The Other tab's top and carousel banners (OtherTabBanners answers their endpoints). */
        val otherTab = OtherTabBanners()
        /** The Pairs store's points, stocks and items (PairsStore answers the store endpoints). */
        val store = PairsStore().also { groupTalkRooms.store = it }
        /** The action log entries (POST action_log) and analytics events (POST analytics/event) received, in order. */
        val actionLogs = mutableListOf<JsonObject>()
        /** The user's desired-partner profiles as the app saves them (each with its id, group_id, comment and item_ids or lower_id/higher_id), and the comment samples. */
        val desiredProfiles = mutableListOf<JsonObject>()
        val desiredProfileSamples = mutableListOf<JsonObject>()
        val analyticsEvents = mutableListOf<JsonElement>()
        /**
         * The user's popup history (GET in_app_message/popup/history), in order: each item as the app's
         * PopupHistory decodes it, with its "type" (bottom_sheet, reward, run_deeplink) and "id";
         * PUT in_app_message/popup/history/{id} takes that item out.
         */
        val popups = mutableListOf<JsonObject>()
        /**
         * The message screen's top banner (GET in_app_message/channel/message_messaging_top), as the
         * app's MessagingBanner decodes it, under "data"; null: no banner, answered with no content.
         */
        var messagingTopBanner: JsonObject? = null
        /**
         * The signed-in user's unread counts by the app's badge type (Info, Like, Message, Matching,
         * Messaging, Visitor, PairsReportWeekly): GET me/badge sends them, PUT me/badge/{type} reads
         * (clears) that type's.
         */
        val unreadCounts = mutableMapOf<String, Int>()
        /**
         * The signed-in user's boosts: how many are held, how long one lasts, and when the last one
         * started and ends (POST user_boost/boost uses one; GET user_boost/status tells them).
         */
        /**
         * Shot date, the same-day voice date (GET shot_date/service_status, shot_date/current_users,
         * shot_date/user_status; DELETE shot_date/user_status resets the user's status).
         */
        var shotDate = ShotDate()
        /** The shot-date area and spots that the user chose (ShotDateAreaSpots answers GET and PUT shot_date/area_spot). */
        val shotDateAreaSpots = ShotDateAreaSpots()
        /** The shot-date themes, call tickets and boxes (ShotDateThemes answers shot_date/theme, call_count_status, box entry). */
        val shotDateThemes = ShotDateThemes()
        /** The shot-date partner search, the call's answers and rooms (ShotDateCalls answers shot_date/partner, room). */
        val shotDateCalls = ShotDateCalls()
        var boostStock = 0
        var boostMinutes = 30L
        var boostStartedAt: ZonedDateTime? = null
        var boostEndsAt: ZonedDateTime? = null
        var boostsUsed = 0
        /** The purchases that the app registered (POST user_payment), in order: product id and store receipt; any makes the user paid. */
        val payments = mutableListOf<Pair<String, String>>()
        /** The device id and push token that the app registered (Devices answers POST me/device, PUT me/device/push_token). */
        val devices = Devices()
        /** The device location that the app last sent (PUT user_location), latitude then longitude. */
        var location: Pair<Double, Double>? = null
        /**
         * E-mail authorization: the PIN last mailed to each address (POST authorize/email), and each
         * challenge token with its address, its PIN and whether the PIN was confirmed (PUT authorize/email).
         */
        val mailedPins = mutableMapOf<String, String>()
        val emailChallenges = mutableMapOf<String, EmailChallenge>()
        private var nextUserId = 1L

        /** Signs a new user in; the app stores the user's pairsToken and id as its session, as its own login does. */
        fun signIn(nickname: String, gender: String, birthday: String): User =
            User((nextUserId++).toString(), nickname, gender, birthday, now(), UUID.randomUUID().toString()).also { user = it }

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

    /**
     * The signed-in user; until the e-mail is verified (emailVerificationRequired) and the ad e-mail
     * opt-in confirmed (adEmailOptInConfirmed), the launch routing asks for them before the top screen.
     */
    data class User(
        val id: String,
        val nickname: String,
        val gender: String,
        val birthday: String,
        val createdAt: ZonedDateTime,
        val pairsToken: String,
        var emailVerificationRequired: Boolean = false,
        var adEmailOptInConfirmed: Boolean = false,
        /** Whether the user has rest mode on (GET/PUT user_rest_mode, me's rest_mode_active_status). */
        var restModeActive: Boolean = false,
        /** Whether the user has private mode on (GET/PUT user_private_mode, me's private_mode_active_status). */
        var privateModeActive: Boolean = false,
        /**
         * The user's settings (GET user_setting), by their snake-case names: the push and mail switches and
         * whether the user's visits show to partners on at first, and the daily like limit's id (1, the first
         * choice); PUT user_setting changes those it sends.
         */
        val settings: MutableMap<String, JsonPrimitive> = listOf(
            "like_push", "matching_push", "message_push", "other_push", "like_mail", "matching_mail",
            "message_mail", "other_mail", "show_visitor_status",
        ).associateWith { JsonPrimitive(1) }.plus("limit" to JsonPrimitive(1)).toMutableMap(),
        /** The user's e-mail address (GET me/email; PUT me/email sets a confirmed one, which verifies it). */
        var email: String = "",
    )

    /** A challenge of e-mail authorization: the address, the PIN mailed to it, and whether it was confirmed. */
    data class EmailChallenge(val email: String, val pin: String, var confirmed: Boolean = false)

    /**
     * A community that the server knows (GET community/{id}, the lists of GET community): its category, the kinds
     * of list it is shown in (recommend, popular…) and whether the user created it; the rest answer fixed values.
     */
    data class Community(
        val id: Long,
        val name: String,
        val participants: Int = 0,
        val categoryId: Long = 1,
        val kinds: Set<String> = emptySet(),
        val photoUrl: String = "",
        val mine: Boolean = false,
    )

    /** A category that a community can be created in (GET community_category). */
    data class CommunityCategory(val id: Long, val name: String)

    /** Another member; blocked, favorite and readMarked are what the signed-in user did to them. */
    data class Partner(
        val id: String,
        val nickname: String,
        val gender: String,
        val age: Int,
        var blocked: Boolean = false,
        /** Hidden by the signed-in user (POST user_hide). */
        var hidden: Boolean = false,
        var favorite: Boolean = false,
        var readMarked: Boolean = false,
        /** The body of the last like sent to them (message, source, intents), null until one is sent. */
        var like: JsonObject? = null,
        /** When the user liked them (GET user_like from_me=1 lists them, newest first). */
        var likedAt: ZonedDateTime? = null,
        var noped: Boolean = false,
        var favoriteAt: ZonedDateTime? = null,
        /** When they liked the signed-in user, null if they haven't (GET user_like from_me=2 lists them). */
        var likedMeAt: ZonedDateTime? = null,
        /** When they asked the signed-in user for photos, null if they haven't (GET user_photo_request lists them). */
        var photoRequestedAt: ZonedDateTime? = null,
        /** Online now: their profile's last_login_id is 1 (Online), else 0 (the chat offers the call only while they are online). */
        var online: Boolean = false,
    )

    /** One uploaded photo: the image type that the app gave and the image's bytes. */
    class UploadedPhoto(val imageType: String, val bytes: ByteArray, val uri: String)

    /** Private mode, the read-mark appeal and group talk, each on or off, and since when the committed option is offered (null: not). */
    data class Services(
        val privateMode: Boolean = false,
        val readMarkAppeal: Boolean = false,
        val groupTalk: Boolean = false,
        val committedOptionFrom: ZonedDateTime? = null,
        /** Whether boosts are offered (for points too): the Other tab's boost banners (BoostAvailabilityResponse). */
        val boost: Boolean = false,
    )

    /** A group talk under way: its call's room id and the user's uid in it, its size, and its times. */
    data class GroupTalkRoom(
        val id: Long,
        val name: String,
        val maxMembers: Int,
        val startAt: ZonedDateTime,
        val expiredAt: ZonedDateTime,
        val hpcntRoomId: String = UUID.randomUUID().toString(),
        val myRoomUid: String = UUID.randomUUID().toString(),
    )

    /**
     * Shot date: whether the service is available and open now, its title, the day's opening and
     * closing times, the partners taking part now (by id), and the signed-in user's status as the
     * app's status code (1 not waiting, 2 waiting in a box, 3 waiting to check in until checkInEndAt,
     * 4 check-in timed out, 5 cannot wait for cannotWaitReason, 6 checked in) with its box and theme.
     */
    data class ShotDate(
        val available: Boolean = false,
        val open: Boolean = false,
        val title: String = "",
        val openAt: ZonedDateTime? = null,
        val closeAt: ZonedDateTime? = null,
        val participants: List<String> = emptyList(),
        var status: Int = 1,
        var boxId: String? = null,
        var themeId: Long? = null,
        var checkInEndAt: ZonedDateTime? = null,
        var cannotWaitReason: String? = null,
    )

    data class NativeVersion(val available: Boolean, val latest: Boolean, val storeVersion: String)

    /**
     * One consent; requiredIn names the screen that asks for it (the required_in query), and
     * canSilentConsent whether the app may accept it without asking the user.
     */
    data class Consent(
        val id: Int,
        val title: String,
        val url: String,
        val requiredIn: String,
        val canSilentConsent: Boolean = false,
        var agreed: Boolean = false,
        val createdAt: ZonedDateTime = now(),
    )

    data class HomePage(val id: String, val title: String, val type: String)

    class HttpError(val status: Int, message: String, val code: Int = status) : Exception(message)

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
        chatStream = ChatStream(state).start()
        return this
    }

    /** The chat's gRPC stream (ChatStream), on the same state. */
    private var chatStream: ChatStream? = null

    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty(API_URL_PROPERTY)
        chatStream?.stop()
        chatStream = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        // An uploaded photo answers under its uri with its bytes, whatever query a resized image's URL adds.
        state.photos.find { exchange.requestMethod == "GET" && it.uri == path }?.let { return sendPhoto(exchange, it) }
        val query = parseQuery(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes().decodeToString()
        val (status, json) = try {
            200 to route(exchange.requestMethod, path, query, body, exchange.requestHeaders.getFirst("Pairs-Token"))
        } catch (e: HttpError) {
            // What the app asked and was refused, or that the stand-in doesn't answer, shows in the run's output.
            System.err.println("ApiStandIn: ${e.status} ${exchange.requestMethod} $path: ${e.message}")
            e.status to buildJsonObject {
                put("code", e.code)
                put("message", e.message)
            }
        }
        // As the server does, each answer names the newest popup of the user's history (PopupIdInterceptor reads it).
        state.popups.lastOrNull()?.get("id")?.jsonPrimitive?.content?.let { exchange.responseHeaders.add("X-Pairs-Latest-Popup-ID", it) }
        // JsonNull stands for an answer with no content (204).
        if (json is JsonNull) return exchange.sendResponseHeaders(204, -1)
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The photo's bytes, typed by the image format that they start with. */
    private fun sendPhoto(exchange: HttpExchange, photo: UploadedPhoto) {
        val type = java.net.URLConnection.guessContentTypeFromStream(photo.bytes.inputStream()) ?: "image/jpeg"
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, photo.bytes.size.toLong())
        exchange.responseBody.write(photo.bytes)
    }

    /**
     * Version and master data are open to all; the rest answers 401 while nobody is signed in, or when
     * the request carries a session token (the app's Pairs-Token header) other than the user's.
     */
    private fun route(method: String, path: String, query: Map<String, String>, body: String, token: String?): JsonElement {
        val endpoint = "$method $path"
        state.accounts.endpoint(method, path, body, state, ::me)?.let { return it }
        val user = state.user
        if (endpoint !in openEndpoints && (user == null || token != null && token != user.pairsToken)) {
            throw HttpError(401, "not signed in")
        }
        return when (endpoint) {
            "GET native_version" -> nativeVersion()
            "GET master" -> state.master
            "GET master_status" -> masterStatus()
            "GET master/permission" -> buildJsonObject { put("permissions", JsonArray(state.permissions.map(::JsonPrimitive))) }
            "GET me" -> me(state.user!!)
            "GET user_search_condition" -> searchCondition()
            "PUT user_search_condition" -> saveSearchCondition(body)
            "GET user_consent" -> consents(query["required_in"])
            "POST user_consent" -> agree(body)
            "GET home/page" -> homePage().also { state.homePageState = query["state"] }
            "GET freeze_status" -> buildJsonObject { put("is_frozen", state.frozen) }
            "GET identity_verification/status" -> buildJsonObject { put("review_status", when (state.identityProofStatus) { 1 -> "OK"; 2 -> "Reviewing"; else -> "Yet" }) }
            "GET me/identification_flow_status" -> buildJsonObject {
                put("step", state.identificationStep)
                put("selfie_ready", state.selfieReady)
                put("identity_proof_record_time", state.identityProofRecordTime)
                put("age_proof_status", state.ageProofStatus)
                put("identity_proof_status", state.identityProofStatus)
            }
            "PUT me/reward/continuous_login/receivement" -> loginBonus()
            "POST upload_photo" -> uploadPhoto(body)
            "POST user_payment" -> registerPayment(body)
            "GET community" -> communities(query)
            "POST community" -> createCommunity(body)
            "GET community_category" -> buildJsonObject {
                put("categories", JsonArray(state.communityCategories.map { categoryJson(it.id, it.name) }))
            }
            "POST action_log" -> JsonObject(emptyMap()).also { state.actionLogs.add(Json.parseToJsonElement(body).jsonObject) }
            "POST analytics/event" -> JsonObject(emptyMap()).also {
                state.analyticsEvents.addAll(Json.parseToJsonElement(body).jsonObject.getValue("events").jsonArray)
            }
            "GET service_available" -> services()
            "GET user" -> sampleUsers(query)
            "GET user_match_temporary_hide" -> hiddenMessages(query)
            "DELETE user_match_temporary_hide" -> JsonNull.also {
                val key = if (query["type"] == "official") "official" else query["partner_id"].orEmpty()
                if (state.hiddenMessages.remove(key) == null) throw HttpError(404, "no hidden messages of $key")
            }
            "PUT group_call/recover" -> state.groupTalkRoom?.let(::recoveredRoom) ?: state.groupTalkRooms.recover(user) ?: throw HttpError(404, "no group talk to recover")
            "GET group_call/effect" -> buildJsonObject {
                // All the effects; the default favourites are the first five of them.
                put("effects", JsonArray(state.groupTalkEffects))
                put("default", JsonArray(state.groupTalkEffects.take(5)))
                val paidUntil = state.groupTalkEffectsPaidUntil?.takeIf { it.isAfter(ZonedDateTime.now()) }
                put("paid_status", paidUntil?.let { buildJsonObject {
                    put("expired_at", iso(it)); put("remaining_sec", ChronoUnit.SECONDS.between(ZonedDateTime.now(), it))
                } } ?: JsonNull)
            }
            "POST group_call/effect/ticket" -> JsonNull.also {
                val tickets = state.store.stocks["group_call_effect_ticket"] ?: 0
                if (tickets < 1) throw HttpError(400, "no group talk effect ticket")
                state.store.stocks["group_call_effect_ticket"] = tickets - 1
                state.groupTalkEffectsPaidUntil = maxOf(state.groupTalkEffectsPaidUntil ?: ZonedDateTime.now(), ZonedDateTime.now()).plusDays(1)
            }
            "GET shot_date/service_status" -> shotDateStatus()
            "GET shot_date/current_users" -> buildJsonObject {
                put("icon_urls", JsonArray(state.shotDate.participants.map { JsonPrimitive("${baseUrl}photo/partner/$it") }))
            }
            "GET shot_date/user_status" -> shotDateUserStatus()
            "DELETE shot_date/user_status" -> JsonNull.also {
                state.shotDate.apply { status = 1; boxId = null; themeId = null; checkInEndAt = null; cannotWaitReason = null }
            }
            "GET user_boost/status" -> boostStatus()
            "GET user_private_mode" -> privateMode(state.user!!)
            "GET user_setting" -> JsonObject(state.user!!.settings)
            "PUT user_setting" -> state.user!!.let { user ->
                // The app's body carries its kind under "type"; the rest are settings.
                parse(body).jsonObject.forEach { (key, value) -> if (key != "type" && value is JsonPrimitive) user.settings[key] = value }
                JsonObject(user.settings)
            }
            "PUT user_private_mode" -> setPrivateMode(state.user!!, body)
            "GET user_rest_mode" -> buildJsonObject { put("active_status", if (state.user!!.restModeActive) 1 else 0) }
            "PUT user_rest_mode" -> state.user!!.let { user ->
                user.restModeActive = parse(body).jsonObject.getValue("active_status").jsonPrimitive.int == 1
                buildJsonObject { put("active_status", if (user.restModeActive) 1 else 0) }
            }
            "POST user_boost/boost" -> startBoost()
            "GET user_browse_state" -> browseStates()
            "POST user_browse_state" -> run {
                parse(body).jsonObject.getValue("codes").jsonArray.forEach { state.browseStates[it.jsonPrimitive.content] = true }
                browseStates()
            }
            "GET user_screen_record_permission" -> buildJsonObject { put("status", state.screenRecordAllowed) }
            "GET in_app_message/popup/history" -> buildJsonObject { put("items", JsonArray(state.popups.toList())) }
            "GET in_app_message/channel/message_messaging_top" -> state.messagingTopBanner?.let { buildJsonObject { put("data", it) } } ?: JsonNull
            "GET me/badge" -> badges()
            // Each answers the user as the change leaves them.
            "POST me/desired_profile" -> run {
                val id = (state.desiredProfiles.maxOfOrNull { it.getValue("id").jsonPrimitive.content.toLong() } ?: 0L) + 1
                state.desiredProfiles += JsonObject(parse(body).jsonObject + ("id" to JsonPrimitive(id)))
                me(state.user!!)
            }
            "PUT me/desired_profile" -> run {
                val saved = parse(body).jsonObject
                val index = state.desiredProfiles.indexOfFirst { it["id"] == saved["id"] }
                if (index < 0) throw HttpError(404, "no desired profile ${saved["id"]}")
                // The update names the profile by its id: its group stays.
                state.desiredProfiles[index] = JsonObject(state.desiredProfiles[index] + saved)
                me(state.user!!)
            }
            "DELETE me/desired_profile" -> run {
                if (!state.desiredProfiles.removeIf { it["id"]?.jsonPrimitive?.content == query["id"] }) throw HttpError(404, "no desired profile ${query["id"]}")
                me(state.user!!)
            }
            "GET me/desired_profile/sample" -> buildJsonObject { put("samples", JsonArray(state.desiredProfileSamples.toList())) }
            "GET me/email" -> buildJsonObject { put("email", state.user!!.email); put("payment_email", state.user!!.email) }
            "PUT me/email" -> linkEmail(state.user!!, body)
            "POST authorize/email" -> mailPin(body)
            "PUT authorize/email" -> confirmPin(body)
            "GET user_like" -> userLikes(query)
            "GET pickup" -> pickup()
            "GET user_photo_request" -> photoRequests(query)
            "GET user_favorite" -> favorites(query)
            "GET user_location" -> state.location?.let { (lat, lng) -> buildJsonObject { put("latitude", lat); put("longitude", lng) } } ?: JsonObject(emptyMap())
            "PUT user_location" -> parse(body).jsonObject.also { state.location = it.getValue("latitude").jsonPrimitive.content.toDouble() to it.getValue("longitude").jsonPrimitive.content.toDouble() }
            "POST me/device", "PUT me/device/push_token" -> state.devices.endpoint(method, path, body) { me(state.user!!) }!!
            else -> state.pinnedCommunities.endpoint(method, path, query, body, state.user?.id, state.communityTop.joined) { id -> state.communities.find { it.id == id }?.let(::communityJson) }
                ?: (if (method == "PUT" && path.startsWith("me/badge/")) badges(path.substringAfterLast('/')) else null) ?: abTest(method, path) ?: community(method, path) ?: popupHistoryUpdate(method, path) ?: partnerEndpoint(method, path, body) ?: state.adviserTalk.endpoint(method, path, query, body) ?: state.groupTalkRooms.endpoint(method, path, query, body, state.user) ?: state.prompts.endpoint(method, path, query, body, baseUrl) ?: state.securityQuestions.endpoint(method, path, body) ?: state.realMind.endpoint(method, path, body, state.partners) ?: state.chats.endpoint(method, path, query, body, user!!.id) ?: state.violationReports.endpoint(method, path, body, state.partners.map { it.id }.toSet()) ?: state.botherReports.endpoint(method, path, body, state.partners.map { it.id }.toSet()) ?: state.skipped.endpoint(method, path, query, state.partners, ::partner) ?: state.ageProofs.endpoint(method, path, body, state) ?: state.profileMissions.endpoint(method, path) ?: state.myProfile.endpoint(method, path, body) { me(state.user!!) } ?: state.likeFilter.endpoint(method, path, body) ?: state.stamps.endpoint(method, path, query, baseUrl) ?: state.boostVisitors.endpoint(method, path, query, state.partners, ::partner) ?: state.communityTop.endpoint(method, path, query, state.communities, ::communityJson) ?: state.communityMembers.endpoint(method, path, query, state.partners) ?: SearchNormal.endpoint(method, path, query, state.partners, state.searchCondition, state.searchSorts) ?: state.videoCalls.endpoint(method, path, query, body) ?: state.campaigns.endpoint(method, path, body) ?: state.otherTab.endpoint(method, path, body) ?: state.store.endpoint(method, path, query, body) ?: state.visitors.endpoint(method, path, query, body, state.partners, ::partner) ?: state.photoRequests.endpoint(method, path, state.partners, ::partner) ?: SearchGrouping.endpoint(method, path, query, state.partners)
                ?: state.shotDateAreaSpots.endpoint(method, path, body)
                ?: state.searchPresets.endpoint(method, path, body, ::searchCondition)
                ?: state.shotDateThemes.endpoint(method, path, query, state.shotDate)
                ?: state.shotDateCalls.endpoint(method, path, body, state.shotDate)
                ?: state.onboarding.endpoint(method, path, query, body, state, baseUrl) { me(state.user!!) }
                ?: state.groupTalkGifts.endpoint(method, path, body, user!!.id)
                ?: state.groupTalkAfterTalk.endpoint(method, path, body, user!!.id, state.groupTalkRooms, state.partners, ::partner)
                ?: state.committedOptionPhotos.endpoint(method, path, body) { me(state.user!!) }
                ?: state.profileImages.endpoint(method, path, body, state.photos) { me(state.user!!) }
                ?: state.myCard.endpoint(method, path, body, state)
                ?: state.liveness.endpoint(method, path, body, state)
                ?: UserMatches.endpoint(method, path, query, state.partners, state.chats.messages, state.hiddenMessages, user!!.id, ::partner)
                ?: throw HttpError(404, "no endpoint $endpoint")
        }
    }

    /** Mails a new 6-digit PIN to the address (kept in mailedPins) and answers the challenge token for it. */
    private fun mailPin(body: String): JsonElement {
        val email = parse(body).jsonObject["email"]?.jsonPrimitive?.content ?: throw HttpError(400, "no email")
        val pin = (0 until 6).map { ('0'..'9').random() }.joinToString("")
        val token = UUID.randomUUID().toString()
        state.mailedPins[email] = pin
        state.emailChallenges[token] = EmailChallenge(email, pin)
        return buildJsonObject { put("challenge_token", token) }
    }

    /** Confirms a challenge whose mailed PIN is given; an unknown token or another PIN answers 400. */
    private fun confirmPin(body: String): JsonElement {
        val request = parse(body).jsonObject
        val token = request["challenge_token"]?.jsonPrimitive?.content
        val challenge = state.emailChallenges[token] ?: throw HttpError(400, "unknown challenge")
        if (challenge.pin != request["pin_code"]?.jsonPrimitive?.content) throw HttpError(400, "wrong pin code")
        challenge.confirmed = true
        return buildJsonObject { put("challenge_token", token) }
    }

    /** Gives the user the address of a confirmed challenge (the request's mail is its token) and answers the user. */
    private fun linkEmail(user: User, body: String): JsonElement {
        val challenge = state.emailChallenges[parse(body).jsonObject["mail"]?.jsonPrimitive?.content]
        if (challenge == null || !challenge.confirmed) throw HttpError(400, "e-mail not confirmed")
        user.email = challenge.email
        user.emailVerificationRequired = false
        return me(user)
    }

    /** Shot date's status as ShotDateServiceStatusResponse reads it: times in epoch seconds, absent when unknown. */
    private fun shotDateStatus() = state.shotDate.let { shotDate ->
        buildJsonObject {
            put("is_available", shotDate.available)
            if (shotDate.available) put("is_open", shotDate.open)
            shotDate.openAt?.let { put("open_time", it.toEpochSecond()) }
            shotDate.closeAt?.let { put("end_time", it.toEpochSecond()) }
            put("description", shotDate.title)
        }
    }

    /** The user's shot-date status as ShotDateUserStatusResponse reads it. */
    private fun shotDateUserStatus() = state.shotDate.let { shotDate ->
        buildJsonObject {
            put("status", shotDate.status)
            shotDate.boxId?.let { put("box_id", it) }
            shotDate.themeId?.let { put("theme_id", it) }
            shotDate.checkInEndAt?.let { put("checkin_end_time", it.toEpochSecond()) }
            shotDate.cannotWaitReason?.let { put("reason", it) }
        }
    }

    /** The user's browse states as the app reads them: each code seen, with whether it was. */
    private fun browseStates() = buildJsonObject {
        put("states", JsonArray(state.browseStates.map { (code, seen) -> buildJsonObject { put("code", code); put("value", seen) } }))
    }

    /** GET ab/{code}: the user's groups in that test, none for a test the user is not in. */
    private fun abTest(method: String, path: String): JsonElement? {
        if (method != "GET" || !path.startsWith("ab/")) return null
        val flags = state.abTests[path.removePrefix("ab/")].orEmpty()
        return buildJsonObject {
            put("body", JsonArray(flags.map { (key, enabled) -> buildJsonObject { put("key", key); put("enabled", enabled) } }))
        }
    }

    /** PUT in_app_message/popup/history/{id}: takes the popup with that id out of the history. */
    private fun popupHistoryUpdate(method: String, path: String): JsonElement? {
        if (method != "PUT" || !path.startsWith("in_app_message/popup/history/")) return null
        val id = path.substringAfterLast('/')
        if (!state.popups.removeIf { it["id"]?.jsonPrimitive?.content == id }) throw HttpError(404, "no popup $id")
        return JsonObject(emptyMap())
    }

    /** Keeps the posted image (base64, as the app encodes it) under a new uri and answers that uri. */
    private fun uploadPhoto(body: String): JsonObject {
        val request = parse(body).jsonObject
        val type = request["image_type"]?.jsonPrimitive?.content ?: throw HttpError(400, "image_type missing")
        val image = request["image_base64"]?.jsonPrimitive?.content ?: throw HttpError(400, "image_base64 missing")
        val bytes = runCatching { java.util.Base64.getMimeDecoder().decode(image) }.getOrNull()
        if (bytes == null || bytes.isEmpty()) throw HttpError(400, "image_base64 is no image")
        val photo = UploadedPhoto(type, bytes, "photo/${state.photos.size + 1}")
        state.photos += photo
        return buildJsonObject { put("upload_uri", photo.uri) }
    }

    /** GET user/{id}, its community page and the actions on one partner (user_block, user_hide, user_read_mark, user_like, its nope, user_nope, user_favorite), from and on its state. */
    private fun partnerEndpoint(method: String, path: String, body: String): JsonElement? {
        val segments = path.split('/')
        val action = "$method ${segments.first()}" + segments.drop(2).joinToString("") { "/$it" }
        if (action !in partnerActions) return null
        val id = segments.getOrNull(1) ?: return null
        val partner = state.partners.find { it.id == id }
            // The user's own profile (my profile) reads as a member's: the user under the same id.
            ?: state.user?.takeIf { it.id == id && method == "GET" }?.let { Partner(it.id, it.nickname, it.gender, age(it.birthday)) }
            ?: throw HttpError(404, "no user $id")
        return when (action) {
            "GET user" -> partner(partner)
            // The stand-in keeps no communities for a partner: one empty page.
            "GET user/community" -> buildJsonObject {
                put("instances", JsonArray(emptyList()))
                for (field in listOf("offset", "subtotal", "total", "here_page", "next_page", "prev_page", "total_page")) put(field, 0)
                put("limit", 20)
            }
            "POST user_block" -> buildJsonObject { put("user", partner(partner.apply { blocked = true })) }
            "POST user_hide" -> buildJsonObject { put("user", partner(partner.apply { hidden = true })) }
            // Uses one of the user's read marks (the store's read_mark stock); refused with none held.
            "POST user_read_mark" -> {
                val held = state.store.stocks["read_mark"] ?: 0
                if (held == 0) throw HttpError(400, "no read mark held")
                state.store.stocks["read_mark"] = held - 1
                buildJsonObject { put("user", partner(partner.apply { readMarked = true })) }
            }
            "POST user_like" -> buildJsonObject { put("user", partner(partner.apply { like = parse(body).jsonObject; likedAt = now() })) }
            "POST user_like/nope" -> JsonObject(emptyMap()).also { partner.noped = true; state.skipped.skippedAt[partner.id] = now() }
            // The pickup's skip (LegacyUserClient): the same nope under its own path.
            "POST user_nope" -> JsonObject(emptyMap()).also { partner.noped = true; state.skipped.skippedAt[partner.id] = now() }
            "POST user_favorite" -> {
                if (partner.favorite) throw HttpError(409, "user $id is already a favorite")
                partner.favorite = true
                partner.favoriteAt = now()
                favoriteEntry(partner)
            }
            else -> {
                partner.favorite = false
                partner.favoriteAt = null
                JsonObject(emptyMap())
            }
        }
    }

    /** GET user (search_type=sample): the sample profiles, one page of offset and limit of the partners that the stand-in knows. */
    private fun sampleUsers(query: Map<String, String>): JsonElement {
        val offset = query["offset"]?.toInt() ?: 0
        val limit = query["limit"]?.toInt() ?: 4
        return buildJsonObject {
            put("instances", JsonArray(state.partners.drop(offset).take(limit).map(::partner)))
            put("offset", offset)
            put("limit", limit)
            put("total", state.partners.size)
        }
    }

    /** The hidden messages, newest first, those hidden before max (and after min) when given, up to limit: a partner's carries the partner. */
    private fun hiddenMessages(query: Map<String, String>): JsonElement {
        val max = query["max"]?.let { java.time.Instant.parse(it) }
        val min = query["min"]?.let { java.time.Instant.parse(it) }
        val entries = state.hiddenMessages.entries.sortedByDescending { it.value }
            .filter { (_, at) -> (max == null || at.toInstant() < max) && (min == null || at.toInstant() > min) }
            .take(query["limit"]?.toInt() ?: 20)
        return buildJsonObject {
            put("messages", JsonArray(entries.map { (id, at) ->
                buildJsonObject {
                    put("hidden_at", at.toInstant().toString())
                    if (id == "official") {
                        put("type", "official")
                        put("name", "Official")
                        put("image", "${baseUrl}photo/official")
                    } else {
                        put("type", "user")
                        put("user", partner(state.partners.first { it.id == id }))
                    }
                }
            }))
        }
    }

    /** The age on [birthday] (an ISO date) today; 0 when it is not one. */
    private fun age(birthday: String) = runCatching { java.time.Period.between(java.time.LocalDate.parse(birthday), now().toLocalDate()).years }.getOrDefault(0)

    /** A partner as the user endpoints send it: flags as 0/1, the state of what the signed-in user did to them. */
    private fun partner(partner: Partner) = buildJsonObject {
        put("id", partner.id)
        put("nickname", partner.nickname)
        put("gender", partner.gender)
        put("age", partner.age)
        put("profile", buildJsonObject { put("last_login_id", if (partner.online) 1 else 0) })
        // Each partner has one reviewed main photo, under its own uri.
        put("images", JsonArray(listOf(buildJsonObject {
            put("id", partner.id.hashCode().toLong())
            put("image_type", 1)
            put("is_default", 1)
            put("review_status", 1)
            put("sort", 0)
            put("url", "photo/partner/${partner.id}")
        })))
        put("state", buildJsonObject {
            for (flag in partnerStateFlags) put(flag, 0)
            put("like_from_me", if (partner.like != null) 1 else 0)
            put("like_from_partner", if (partner.likedMeAt != null) 1 else 0)
            put("block", if (partner.blocked) 1 else 0)
            put("hide", if (partner.hidden) 1 else 0)
            put("favorite", if (partner.favorite) 1 else 0)
            put("community_campaign_id", 0)
            put("message_of_like_from_me", "")
            put("message_of_like_from_partner", "")
        })
        // A read mark used on them shows the user how far they have read.
        put("match_state", buildJsonObject { put("read_mark_visible_status", if (partner.readMarked) 1 else 0) })
    }

    /**
     * GET user_like, one page of offset and limit: with from_me=1 the partners whom the signed-in
     * user liked and hasn't blocked, newest like first; with from_me=2 those who liked the user and
     * whom the user has not yet liked back, noped, hidden or blocked, newest like first.
     */
    /** GET user_photo_request, one page of offset and limit: the partners who asked for photos (blocked ones too, flagged), newest first. */
    private fun photoRequests(query: Map<String, String>): JsonObject {
        val requesters = state.partners.filter { it.photoRequestedAt != null }.sortedByDescending { it.photoRequestedAt }
        val offset = query["offset"]?.toInt() ?: 0
        val limit = query["limit"]?.toInt() ?: 20
        return buildJsonObject {
            put("instances", JsonArray(requesters.drop(offset).take(limit).map { buildJsonObject { put("user", partner(it)) } }))
            put("offset", offset)
            put("limit", limit)
            put("total", requesters.size)
        }
    }

    /**
     * GET pickup: the partners picked up for the user today, those with whom the user has had
     * nothing yet (not liked, noped, hidden, blocked, nor liked by them), the free likes left and
     * the next midnight as the pickup's expiry.
     */
    private fun pickup() = buildJsonObject {
        val picked = state.partners.filter { it.like == null && !it.noped && !it.hidden && !it.blocked && it.likedMeAt == null }
        put("partners", JsonArray(picked.map(::partner)))
        put("remaining_free_like_count", state.pickupFreeLikes)
        put("expired_at", iso(now().toLocalDate().plusDays(1).atStartOfDay(now().zone)))
    }

    private fun userLikes(query: Map<String, String>): JsonObject {
        val likers = when (query["from_me"]) {
            "1" -> state.partners.filter { it.like != null && !it.blocked }.sortedByDescending { it.likedAt }
            "2" -> state.partners.filter { it.likedMeAt != null && it.like == null && !it.noped && !it.hidden && !it.blocked }
                .sortedByDescending { it.likedMeAt }
            else -> throw HttpError(400, "from_me is 1 (the likes sent) or 2 (the likes received)")
        }
        val offset = query["offset"]?.toInt() ?: 0
        val limit = query["limit"]?.toInt() ?: 20
        return buildJsonObject {
            put("instances", JsonArray(likers.drop(offset).take(limit).map { buildJsonObject { put("user", partner(it)) } }))
            put("offset", offset)
            put("limit", limit)
            put("total", likers.size)
        }
    }

    /** One favourite as FavoriteResponse reads it: since when, no messages, the partner. */
    private fun favoriteEntry(partner: Partner) = buildJsonObject {
        put("created_at", iso(partner.favoriteAt!!))
        put("latest_message", JsonArray(emptyList()))
        put("message_expired_at", "")
        put("partner", partner(partner))
    }

    /** GET user_favorite: the user's favourites (FavoriteListResponse), newest first, one page of offset and limit. */
    private fun favorites(query: Map<String, String>): JsonObject {
        val favorites = state.partners.filter { it.favorite && !it.blocked }.sortedByDescending { it.favoriteAt }
        val offset = query["offset"]?.toInt() ?: 0
        val limit = query["limit"]?.toInt() ?: 20
        val page = favorites.drop(offset).take(limit)
        val pages = (favorites.size + limit - 1) / limit
        return buildJsonObject {
            put("here_page", offset / limit + 1)
            put("instances", JsonArray(page.map(::favoriteEntry)))
            put("limit", limit)
            put("next_page", if (offset + limit < favorites.size) offset / limit + 2 else 0)
            put("offset", offset)
            put("prev_page", offset / limit)
            put("subtotal", page.size)
            put("total", favorites.size)
            put("total_page", pages)
            put("weekly_total", favorites.count { it.favoriteAt!! > now().minusWeeks(1) })
        }
    }

    /** The unread counts as UnreadNotificationCount reads them; PUT me/badge/{type} first clears that type's. */
    private fun badges(read: String? = null): JsonObject {
        if (read != null) state.unreadCounts.remove(read)
        return buildJsonObject {
            for ((type, key) in badgeKeys) put(key, state.unreadCounts[type] ?: 0)
            put("pairs_report_weekly", (state.unreadCounts["PairsReportWeekly"] ?: 0) > 0)
        }
    }

    /** The room that the user comes back to, as RecoverResponse reads it: the call's info and the room, running since its start. */
    private fun recoveredRoom(room: GroupTalkRoom) = buildJsonObject {
        put("hpcnt_info", buildJsonObject {
            put("hpcnt_room_id", room.hpcntRoomId)
            put("my_room_uid", room.myRoomUid)
            put("token", state.user!!.pairsToken)
        })
        put("room", buildJsonObject {
            put("id", room.id)
            put("name", room.name)
            put("members", JsonArray(emptyList()))
            put("expired_at", iso(room.expiredAt))
            put("max_members", room.maxMembers)
            put("is_even", false)
            put("requires_opening", false)
            put("elapsed_sec", ChronoUnit.SECONDS.between(room.startAt, now()).coerceAtLeast(0))
            put("created_at", iso(room.startAt))
            put("start_at", iso(room.startAt))
            put("status", "ongoing")
        })
    }

    private fun nativeVersion() = buildJsonObject {
        val version = state.nativeVersion
        put("available", if (version.available) 1 else 0)
        put("latest_version", if (version.latest) 1 else 0)
        put("store_version", version.storeVersion)
    }

    private fun services() = buildJsonObject {
        val services = state.services
        put("private_mode", if (services.privateMode) 1 else 0)
        put("read_mark_appeal", if (services.readMarkAppeal) 1 else 0)
        put("is_group_talk_enabled", if (services.groupTalk) 1 else 0)
        services.committedOptionFrom?.let { put("commit_membership_enabled_at", iso(it)) }
        put("boost", if (services.boost) 1 else 0)
        put("boost_point", if (services.boost) 1 else 0)
    }

    /**
     * The user's private mode and how many partners may still see the user (those the user liked);
     * PUT turns it on (active_status 1) only where the server offers private mode to the user, or off.
     */
    private fun privateMode(user: User) = buildJsonObject {
        put("active_status", if (user.privateModeActive) 1 else 0)
        put("count_viewable_me_partner", state.partners.count { it.likedAt != null })
    }

    private fun setPrivateMode(user: User, body: String): JsonObject {
        val active = parse(body).jsonObject.getValue("active_status").jsonPrimitive.int == 1
        if (active && !state.services.privateMode) throw HttpError(403, "private mode is not available to the user")
        user.privateModeActive = active
        return privateMode(user)
    }

    /** POST user_boost/boost: uses one held boost, which runs boostMinutes from now; refused with none held or one running. */
    private fun startBoost(): JsonElement {
        if (state.boostStock == 0) throw HttpError(400, "no boost held")
        if (state.boostEndsAt?.isAfter(now()) == true) throw HttpError(400, "a boost is running")
        state.boostStock--
        state.boostsUsed++
        state.boostStartedAt = now()
        state.boostEndsAt = state.boostStartedAt!!.plusMinutes(state.boostMinutes)
        return boostStatus()
    }

    private fun boostStatus() = buildJsonObject {
        put("has_boost_purchase_experience", 0)
        put("has_boost_use_experience", if (state.boostsUsed > 0) 1 else 0)
        put("total_boost_count", state.boostsUsed)
        put("current_datetime", iso(now()))
        put("start_at", state.boostStartedAt?.let(::iso))
        put("end_at", state.boostEndsAt?.let(::iso))
        put("present_stock", state.boostStock)
        put("purchase_apple_stock", 0)
        put("purchase_other_stock", 0)
        put("description", null as String?)
        put("is_free_user_exists", 0)
        put("should_show_present_boost_lp", 0)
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
        put("age", age(user.birthday))
        put("created_at", iso(user.createdAt))
        put("pairs_token", user.pairsToken)
        put("is_email_verification_required", user.emailVerificationRequired)
        put("date_to_give_like", iso(user.createdAt))
        put("point_log", buildJsonObject { put("instance", buildJsonObject { put("balance", state.store.pointBalance) }) })
        put("like_log", buildJsonObject { put("balance", state.likeBalance) })
        // The setting's times start at the account's creation; push notifications for pickups at 9:00.
        put("setting", buildJsonObject {
            put("friends_updated_at", iso(user.createdAt))
            put("pickup_possible_date", iso(user.createdAt))
            put("pickup_push_at", "09:00")
            put("updated_at", iso(user.createdAt))
            put("ad_email_optin_setting_confirmed", user.adEmailOptInConfirmed)
        })
        put("continuous_login_dates", state.continuousLoginDates)
        put("rest_mode_active_status", if (user.restModeActive) 1 else 0)
        put("private_mode_active_status", if (user.privateModeActive) 1 else 0)
        put("age_proof_status", state.ageProofStatus)
        // The uploaded photos are the profile's images, the first one the main image, each reviewed OK.
        put("images", JsonArray(state.photos.mapIndexed { index, photo ->
            buildJsonObject {
                put("id", index + 1)
                put("image_type", if (index == 0) 1 else 2)
                put("review_status", 1)
                put("sort", index)
                put("url", baseUrl + photo.uri)
                put("is_private", if (photo.uri == state.profileImages.privateUri) 1 else 0)
                put("attachment", state.profileImages.attachmentJson(photo.uri))
            }
        }))
        // The desired profiles saved, reviewed OK, each with its chosen items or its range as DesiredProfileResponse.Me reads them.
        put("desired_profiles", JsonArray(state.desiredProfiles.map { saved ->
            buildJsonObject {
                listOf("id", "group_id").forEach { put(it, saved.getValue(it)) }
                put("comment", saved["comment"] ?: JsonPrimitive(""))
                put("review_status", 1)
                put("data", buildJsonObject {
                    val items = saved["item_ids"]?.jsonArray
                    fun item(id: JsonElement) = buildJsonObject { put("id", id) }
                    if (items != null) {
                        put("type", "list")
                        put("list", buildJsonObject { put("items", JsonArray(items.map(::item))) })
                    } else {
                        put("type", "range")
                        put("range", buildJsonObject { put("lower", item(saved.getValue("lower_id"))); put("higher", item(saved.getValue("higher_id"))) })
                    }
                })
            }
        }))
        state.pinnedCommunities.meFields(state.communityTop.joined) { id -> state.communities.find { it.id == id }?.let(::communityJson) }.forEach { (key, value) -> put(key, value) }
        // The profile's choices (MyProfile's "<list>_id" values: the profile pages', the area that POST me registered) with
        // their names from the master's lists (the job's by the user's gender), and the personalities chosen.
        val master = state.master.getValue("profile").jsonObject
        fun option(list: String, id: JsonElement) =
            master[list]?.jsonArray?.map { it.jsonObject }?.firstOrNull { it["id"]?.jsonPrimitive?.content == (id as? JsonPrimitive)?.content }
        put("profile", buildJsonObject {
            state.myProfile.values.filterKeys { it.endsWith("_id") }.forEach { (key, id) ->
                val list = key.removeSuffix("_id")
                option(if (list == "job") (if (user.gender == "M") "male_job" else "female_job") else list, id)
                    ?.let { put(key, id); put(list, it.getValue("name")) }
            }
        })
        put("personalities", JsonArray(state.myProfile.values["personality_ids"]?.jsonArray.orEmpty().mapNotNull { id ->
            option("personality", id)?.let { buildJsonObject { put("id", id); put("personality", it.getValue("name")); put("personality_id", id) } }
        }))
        state.myProfile.values.forEach { (key, value) -> put(key, value) }
    }

    /** POST user_payment: records the bought product and its receipt and answers the user's status after it (UserPaymentResponse). */
    private fun registerPayment(body: String): JsonObject {
        val request = parse(body).jsonObject
        val productId = request.getValue("product_id").jsonPrimitive.content
        state.payments += productId to request.getValue("receipt").jsonPrimitive.content
        return buildJsonObject {
            listOf("user_status", "paid_status").forEach { put(it, 1) }
            listOf("premium_status", "private_mode_status", "product_type", "point_balance").forEach { put(it, 0) }
            put("product_id", productId)
            listOf("category", "platform_id", "price", "renewal_date", "campaign_id").forEach { put(it, "") }
            put("created_at", iso(now()))
            put("like_balance", state.likeBalance)
        }
    }

    /** GET community/{id}: the community with that id as CommunityResponse reads it, 404 for one the server doesn't know. */
    private fun community(method: String, path: String): JsonElement? {
        if (method != "GET" || !path.startsWith("community/")) return null
        val id = path.removePrefix("community/").toLongOrNull() ?: return null
        return communityJson(state.communities.find { it.id == id } ?: throw HttpError(404, "no community $id"))
    }

    /**
     * GET community: the communities of a kind, of a category or whose name holds search_word (those given), sorted
     * by participants when sort_by asks for it, one page (offset, limit: 20 unless given) as CommunityListResponse reads it.
     */
    private fun communities(query: Map<String, String>): JsonObject {
        var found = state.communities.filter { community ->
            query["kind"]?.let { it in community.kinds } ?: true &&
                query["category_id"]?.let { it.toLong() == community.categoryId } ?: true &&
                query["search_word"]?.let { community.name.contains(it, ignoreCase = true) } ?: true
        }
        if (query["sort_by"] == "participants") {
            found = if (query["sort_order"] == "desc") found.sortedByDescending { it.participants } else found.sortedBy { it.participants }
        }
        val offset = query["offset"]?.toInt() ?: 0
        val limit = query["limit"]?.toInt() ?: 20
        val page = found.drop(offset).take(limit)
        return buildJsonObject {
            put("instances", JsonArray(page.map(::communityJson)))
            put("offset", offset)
            put("limit", limit)
            put("subtotal", page.size)
            put("total", found.size)
            put("here_page", offset / limit + 1)
            put("next_page", if (offset + limit < found.size) offset / limit + 2 else 0)
            put("prev_page", offset / limit)
            put("total_page", (found.size + limit - 1) / limit)
        }
    }

    /** POST community: the user creates a community (with one member, the user) in a known category, its photo one that the user uploaded. */
    private fun createCommunity(body: String): JsonObject {
        val request = parse(body).jsonObject
        val name = request["name"]?.jsonPrimitive?.content?.trim().orEmpty()
        if (name.isEmpty()) throw HttpError(400, "name missing")
        val photoUrl = request["photo_url"]?.jsonPrimitive?.content
        if (state.photos.none { it.uri == photoUrl }) throw HttpError(400, "photo_url is no uploaded photo")
        val categoryId = request["category_id"]?.jsonPrimitive?.content?.toLongOrNull()
        if (state.communityCategories.none { it.id == categoryId }) throw HttpError(400, "no category $categoryId")
        val community = Community((state.communities.maxOfOrNull { it.id } ?: 0) + 1, name, 1, categoryId!!, photoUrl = photoUrl!!, mine = true)
        state.communities += community
        return communityJson(community)
    }

    private fun communityJson(community: Community): JsonObject {
        val created = iso(now())
        return buildJsonObject {
            put("id", community.id)
            put("name", community.name)
            put("participants", community.participants)
            // The male members among the community's known members, and whether the user joined it.
            put("male_participants", state.communityMembers.members[community.id].orEmpty().count { id -> state.partners.any { it.id == id && it.gender == "M" } })
            put("description", "")
            put("photo_url", community.photoUrl)
            for (flag in listOf("can_upload_image", "is_campaign")) put(flag, 0)
            put("is_join", if (community.id in state.communityTop.joined) 1 else 0)
            put("is_mine", if (community.mine) 1 else 0)
            put("review_status", 1)
            put("created_at", created)
            put("updated_at", created)
            put("category", categoryJson(community.categoryId, state.communityCategories.find { it.id == community.categoryId }?.name.orEmpty()))
        }
    }

    private fun categoryJson(id: Long, name: String) = buildJsonObject {
        put("id", id)
        put("name", name)
        put("group_name", "")
        put("universal_name", "")
        for (field in listOf("color_code", "start_color", "end_color", "icon_url", "image_url")) put(field, "")
        put("created_at", iso(now()))
    }

    /** One like a day: the first claim of a day grants it (a day missed starts the run again), later ones grant nothing. */
    private fun loginBonus() = buildJsonObject {
        val today = LocalDate.now()
        put("got", buildJsonArray {
            if (state.lastLoginBonusDate != today) {
                state.continuousLoginDates = if (state.lastLoginBonusDate == today.minusDays(1)) state.continuousLoginDates + 1 else 1
                state.lastLoginBonusDate = today
                state.likeBalance += 1
                add(buildJsonObject { put("type", "like"); put("diff", 1); put("balance", state.likeBalance) })
            }
        })
        put("previous", JsonArray(emptyList()))
    }

    /** The user's current search condition (GET user_search_condition), the default one until the user saves one. */
    fun searchCondition(): JsonObject = state.searchCondition ?: defaultSearchCondition()

    /** Fields the request carries replace the stored ones (an unset bound, [null], is stored empty); the rest keep their values. */
    private fun saveSearchCondition(body: String): JsonObject {
        val request = parse(body).jsonObject.mapValues { (_, value) -> if (value is JsonArray) JsonArray(value - JsonNull) else value }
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
                        put("text", consent.title)
                        put("text_descriptions", buildJsonArray { add(JsonPrimitive(consent.title)) })
                        put("link_text", consent.title)
                        put("link_url", consent.url)
                        put("sort", consent.id)
                        put("mandatory", true)
                        put("in_launch", consent.requiredIn == "launch")
                        put("in_registration", consent.requiredIn == "registration")
                        put("in_message", consent.requiredIn == "message")
                        put("can_silent_consent", consent.canSilentConsent)
                        put("created_at", iso(consent.createdAt))
                        put("updated_at", iso(consent.createdAt))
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

        private val partnerActions = setOf("GET user", "GET user/community", "POST user_block", "POST user_hide", "POST user_read_mark", "POST user_favorite", "DELETE user_favorite",
            "POST user_like", "POST user_like/nope", "POST user_nope")

        /** The partner's state flags and point costs that the stand-in keeps at 0. */
        private val partnerStateFlags = listOf(
            "fb_partner_released", "fb_releasable", "fb_released", "free_like_status", "in_community_campaign",
            "in_review", "like_unread_status", "look", "look_from_partner", "match",
            "match_favorite", "necessary_like_point_at_like", "necessary_like_point_at_like_message",
            "necessary_point_at_like_message", "necessary_point_at_look", "necessary_point_at_look_message",
            "photo_request", "private_mode",
        )

        private val openEndpoints = setOf("GET native_version", "GET master", "GET master_status", "GET master/permission", "POST authorize/email", "PUT authorize/email")
        private val badgeKeys = mapOf(
            "Info" to "info_ct", "Like" to "like_ct", "Message" to "message_ct", "Matching" to "matching_ct",
            "Messaging" to "msg_ct", "Visitor" to "visitor_ct",
        )

        private val profileOptionLists = listOf(
            "annual_income", "blood_type", "body_build", "child", "cost_of_date", "country", "distance", "drinking",
            "education", "female_job", "female_nth_child", "height", "holiday", "home_state", "housework",
            "how_to_meet", "language", "last_login", "lodger", "male_job", "male_nth_child", "marital_status",
            "personality", "pet", "religion", "residence_state", "sixteen_personality_type", "smoking", "sociability",
            "want_child", "when_marry"
        )

        /**
         * A master with every section and no options (the search ranges 0..0, a 15 minute group-talk slot), but one
         * country with one state, which the sign-up's residence page lists (it takes the first country).
         */
        private fun emptyMaster() = buildJsonObject {
            val noOptions = JsonArray(emptyList())
            put("profile", buildJsonObject {
                profileOptionLists.forEach { put(it, noOptions) }
                put("country", JsonArray(listOf(buildJsonObject { put("id", 1); put("name", "Japan"); put("sort", 1); put("default_state_id", 13) })))
                put("residence_state", JsonArray(listOf(buildJsonObject { put("id", 13); put("name", "Tokyo"); put("sort", 1); put("country_id", 1) })))
            })
            put("search_condition", buildJsonObject {
                (profileOptionLists - listOf("blood_type", "female_nth_child", "male_nth_child") + listOf("age", "sorted_by"))
                    .forEach { put(it, noOptions) }
                listOf("common_communities", "got_like").forEach {
                    put(it, buildJsonObject { put("min", 0); put("max", 0); put("unit", "") })
                }
            })
            put("desired_profile", buildJsonObject {
                (profileOptionLists - listOf("blood_type", "distance", "female_nth_child", "last_login", "male_nth_child",
                    "pet", "sixteen_personality_type") + listOf("age", "groups")).forEach { put(it, noOptions) }
            })
            put("user_rating_items", noOptions)
            put("video_group_call", buildJsonObject { put("timeslots_interval", 15) })
            put("shot_date", buildJsonObject { put("date_area", noOptions); put("date_spot", noOptions) })
            put("ic_chip_verification", buildJsonObject {
                put("mynumber_forgot_password_url", "about:blank")
                put("mynumber_how_to_scan_url", "about:blank")
            })
        }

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
