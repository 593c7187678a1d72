/*
 * Keeps the signed-in user's account in step across remote clients, a local DAO and an in-memory
 * holder. Each successful server response is turned into a MeSchema and goes through cacheSchema,
 * which persists it and publishes the matching domain Me. Reads prefer the in-memory copy and fall
 * back to a network fetch that refills both stores. Login and sign-up responses are sorted into a
 * RegistrationState, and only the fully registered case is cached. Converting to Me needs a
 * desired-profile master that is read lazily from a local DAO on first use.
 */
package jp.garrator.android.pairs.infra.repository

import android.content.Context
import com.facebook.AccessToken
import java.time.Duration
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import jp.garrator.android.pairs.core.main.domain.model.Reward
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.NewUserInformation
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeSchema
import jp.garrator.android.pairs.core.main.legacy.java.value.AchievementType
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod
import jp.garrator.android.pairs.infra.api.client.LegacyMeClientV1
import jp.garrator.android.pairs.infra.api.client.MeClientV1
import jp.garrator.android.pairs.infra.api.v2.client.MeClientV2
import jp.garrator.android.pairs.infra.api.v2.client.MeDeviceClientV2
import jp.garrator.android.pairs.infra.dao.DesiredProfileMasterDao
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.database.StampDatabase
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.AccountLinkResult
import unnamed.AuthRepository
import unnamed.ChatNotifier
import unnamed.CommunityRepository3
import unnamed.CoroutineCompletable
import unnamed.CredentialToken
import unnamed.DesiredProfileMaster
import unnamed.DispatcherProvider
import io.reactivex.Single
import unnamed.Logger4
import unnamed.LoginContainer
import unnamed.MeDao
import unnamed.MeRepository2
import unnamed.MeStateHolder
import io.reactivex.Observable
import unnamed.Photo
import io.reactivex.Completable
import unnamed.RegionCheck
import unnamed.RegistrationState
import unnamed.RegistrationValue
import unnamed.SchedulerProvider

/**
 * ioDispatcher is used only in logout, where it runs the suspending push-token unregistration as
 * part of the completable chain.
 */
class MeRepository internal constructor(
    private val legacyMeClientV1: LegacyMeClientV1,
    internal val meClientV1: MeClientV1,
    private val legacyMeClientV2: AuthRepository,
    private val meClientV2: MeClientV2,
    private val meDao: MeDao,
    private val masterDao: DesiredProfileMasterDao,
    private val database: AppDatabase,
    private val stampDatabase: StampDatabase,
    private val preference: SessionVolatilePreferenceType,
    private val masterRepository: MasterRepository,
    private val meMemoryDataSource: MeStateHolder,
    internal val communityRepository: CommunityRepository3,
    internal val meDeviceClientV2: MeDeviceClientV2,
    private val ioDispatcher: ChatNotifier
) : MeRepository2 {

    /**
     * Signed-in status depends only on a non-empty stored pairsToken; the preference read runs on
     * the background dispatcher rather than the caller's thread.
     */
    override suspend fun isLoggedIn(): Boolean = withContext(DispatcherProvider.background()) {
        preference.getPairsToken().isNotEmpty()
    }

    /**
     * Loaded once, on the thread of the first conversion, and then reused for the life of this
     * repository, so later changes to the master table are not picked up.
     */
    private val desiredProfileMasterCache: DesiredProfileMaster by lazy {
        loadDesiredProfileMaster()
    }

    private fun loadDesiredProfileMaster(): DesiredProfileMaster {
        return masterDao.getItem()
    }

    /**
     * Every conversion goes through the cached master, so the first call may block on a DAO read.
     */
    private fun toDomain(schema: MeSchema): Me {
        return schema.toMe(desiredProfileMasterCache)
    }

    /**
     * Every successful response passes through here, so the persisted copy and the in-memory Me
     * are always built from the same schema.
     */
    private fun cacheSchema(me: MeSchema): Unit {
        meDao.save(me)
        meMemoryDataSource.setMe(toDomain(me))
    }

    /**
     * Communities are saved from two sources: the response's pinned list, and communities attached
     * to photos (saveMeResponseCommunities). The schema is converted twice, once to cache and once
     * for the returned value.
     */
    override suspend fun fetchMe(): Result<Me> = legacyMeClientV1.fetchMe().fold(
        onSuccess = { response ->
            cacheSchema(response.toMeSchema())
            saveMeResponseCommunities(response)
            Result.success(toDomain(response.toMeSchema()))
        },
        onFailure = { Result.failure(it) }
    )

    /**
     * The checks run in a fixed order: a non-empty security-question token wins even if the new-user flag is
     * also set, a new user comes next, and only the remaining case writes to the caches.
     */
    override suspend fun authenticate(
        userId: String,
        answer: String
    ): Result<RegistrationState> = meClientV2.loginToPairsWithSecurityQuestion(
        userId,
        answer
    ).map { response ->
        if (response.securityQuestionToken.isNotEmpty()) return@map RegistrationState.SecurityQuestionState(response.securityQuestionToken)
        // Unlike the other login paths, the new-user state here carries an empty
        // NewUserInformation with no residence or image data.
        if (RegionCheck.isNewUser(response.newUserFlag)) return@map RegistrationState.NewUserState(NewUserInformation())
        val meSchema = response.toMeSchema()
        cacheSchema(meSchema)
        return@map RegistrationState.RegisteredState(me = toDomain(meSchema))
    }

    override suspend fun login(
        method: LoginMethod,
        accessToken: String,
        authorizationCode: String,
        deviceId: String
    ): Result<RegistrationState> = meClientV2.signInOrUpToPairs(
        method,
        accessToken,
        authorizationCode,
        deviceId
    ).map { response ->
        if (response.securityQuestionToken.isNotEmpty()) return@map RegistrationState.SecurityQuestionState(response.securityQuestionToken)
        // For a new user the residence IDs and main image URL are copied into the information, so
        // the next registration step can start from them.
        if (RegionCheck.isNewUser(response.newUserFlag)) return@map RegistrationState.NewUserState(
            NewUserInformation().apply {
                residenceCountryID = response.residenceCountryId
                residenceStateID = response.residenceStateId
                mainImageUrl = response.mainImageUrl
            }
        )
        val meSchema = response.toMeSchema()
        cacheSchema(meSchema)
        return@map RegistrationState.RegisteredState(me = toDomain(meSchema))
    }

    /**
     * The arguments reach the client's register in a different order from this signature, with
     * the email credential token and nickname first. On failure nothing is cached.
     */
    override suspend fun createAccount(
        ageConfirmed: Long,
        maxAgeConfirmedAt: Long,
        emailChecked: String,
        emailCredentialToken: CredentialToken,
        nickname: String,
        gender: Gender?,
        birthday: LocalDate?,
        residenceStateId: String?,
        residenceCountryId: String?
    ): Result<Me> = meClientV1.register(
        emailCredentialToken,
        nickname,
        ageConfirmed,
        maxAgeConfirmedAt,
        emailChecked,
        gender,
        birthday,
        residenceStateId,
        residenceCountryId
    ).fold(
        onSuccess = {
            val meSchema = it.toMeSchema()
            cacheSchema(meSchema)
            Result.success(toDomain(meSchema))
        },
        onFailure = { Result.failure(it) }
    )

    /**
     * Same pattern as the other updates: on success the returned schema replaces both cached
     * copies, and a failure is passed on without touching the caches.
     */
    override suspend fun updateStatus(photo: Photo): Result<Me> = meClientV1.updateSingleProof(photo).fold(
        onSuccess = {
            val meSchema = it.toMeSchema()
            cacheSchema(meSchema)
            Result.success(toDomain(meSchema))
        },
        onFailure = { Result.failure(it) }
    )

    override suspend fun fetchUser(email: String): Result<Me> = meClientV2.updateEmail(email).fold(
        onSuccess = {
            val meSchema = it.toMeSchema()
            cacheSchema(meSchema)
            Result.success(toDomain(meSchema))
        },
        onFailure = { Result.failure(it) }
    )

    override suspend fun fetchToken(): Result<String> = meClientV1.getEmail()

    override fun observeToken(): Single<String> = legacyMeClientV1.observeEmail()

    override suspend fun updateNickname(newNickname: String): Result<Me> = meClientV1.updateNickname(newNickname).fold(
        onSuccess = {
            val meSchema = it.toMeSchema()
            cacheSchema(meSchema)
            Result.success(toDomain(meSchema))
        },
        onFailure = { Result.failure(it) }
    )

    override suspend fun refreshMe(): Result<Me> = meClientV2.updateEmailOptInSettingStatus().fold(
        onSuccess = {
            val meSchema = it.toMeSchema()
            cacheSchema(meSchema)
            Result.success(toDomain(meSchema))
        },
        onFailure = { Result.failure(it) }
    )

    /**
     * The returned Me comes from the same master-based conversion that cacheSchema stores, so the
     * caller's copy and the held copy match.
     */
    override suspend fun updateSettings(value: RegistrationValue): Result<Me> = meClientV2.register(value).fold(
        // This path converts with the desired profile master
        onSuccess = { val meSchema = it.toMeSchema(); cacheSchema(meSchema); Result.success(toDomain(meSchema)) },
        onFailure = { Result.failure(it) }
    )

    /**
     * The chain is built in this order: an optional device re-registration using the stored device
     * ID, combined with push-token unregistration, then server logout, then the preference clear,
     * then closing the app and stamp databases on the background scheduler.
     */
    override fun createSession(register: Boolean): Completable {
        val completable = if (register) legacyMeClientV1.registerDevice(preference.getDeviceToken()) else Completable.complete()
        // Wraps the suspending unregister call so it can sit in the completable chain.
        val unregisterPushTokenCompletable = CoroutineCompletable.create(ioDispatcher) {
            meDeviceClientV2.unregisterPushToken()
        }
        return completable.mergeWith(unregisterPushTokenCompletable)
            .andThen(legacyMeClientV2.logout())
            .doOnComplete { preference.clear() }
            .andThen(Completable.fromAction { database.close() }.subscribeOn(SchedulerProvider.background()))
            .andThen(Completable.fromAction { stampDatabase.close() }.subscribeOn(SchedulerProvider.background()))
    }

    /**
     * Each emitted user is converted to a schema once; that schema is cached before the same
     * instance is mapped to the domain Me.
     */
    override fun observeMe(accessToken: String): Single<Me> = legacyMeClientV2.linkEmail(accessToken)
        .map { it.toMeSchema() }
        .doOnSuccess { cacheSchema(it) }
        .map { toDomain(it) }

    override suspend fun updateProfileWithIndex(
        photo: Photo,
        index: Int
    ): Result<Me> = meClientV1.registerSubImage(photo, index).fold(
        onSuccess = {
            val meSchema = it.toMeSchema()
            cacheSchema(meSchema)
            Result.success(toDomain(meSchema))
        },
        onFailure = { Result.failure(it) }
    )

    override suspend fun fetchMeWithProfile(photo: Photo): Result<Me> = meClientV1.registerPrivateProfileImage(photo).fold(
        onSuccess = {
            val meSchema = it.toMeSchema()
            cacheSchema(meSchema)
            Result.success(toDomain(meSchema))
        },
        onFailure = { Result.failure(it) }
    )

    override suspend fun resetMe(photo: Photo): Result<Me> = meClientV1.registerMainImage(photo).fold(
        onSuccess = {
            val meSchema = it.toMeSchema()
            cacheSchema(meSchema)
            Result.success(toDomain(meSchema))
        },
        onFailure = { Result.failure(it) }
    )

    /**
     * Sends the main and option photos in one call, then caches the returned profile the same way
     * as the single-photo updates.
     */
    suspend fun registerCommittedOptionMainPhoto(
        mainPhoto: Photo,
        optionPhoto: Photo
    ): Result<Me> = meClientV1.registerCommittedOptionMainImage(mainPhoto, optionPhoto).fold(
        onSuccess = {
            val meSchema = it.toMeSchema()
            cacheSchema(meSchema)
            Result.success(toDomain(meSchema))
        },
        onFailure = { Result.failure(it) }
    )

    /**
     * The timestamp is stored as a ZonedDateTime string and compared in whole days, because toDays
     * truncates. For example, 23h59m after the last send gives 0, so the call is skipped; 25h
     * gives 1, so the profile is sent. A stored string that cannot be parsed makes
     * ZonedDateTime.parse throw.
     */
    override suspend fun logout(): Result<Unit> {
        val lastSentProfileToReproAt = preference.get<String?>(SessionVolatilePreferenceType.Target.LastSentProfileToReproAt, null)
        // Skip when the profile was sent less than a day ago
        if (lastSentProfileToReproAt != null) {
            val diff = Duration.between(ZonedDateTime.parse(lastSentProfileToReproAt), ZonedDateTime.now()).toDays()
            if (diff < 1L) return Result.success(Unit)
        }
        // The timestamp is written only on success. A failure is logged and returned unchanged, so
        // the next call tries again.
        return meClientV2.syncProfile()
            .onSuccess { preference.set(SessionVolatilePreferenceType.Target.LastSentProfileToReproAt, ZonedDateTime.now().toString()) }
            .onFailure { Logger4.logWarning("Failed to sync profile with analytics services") }
    }

    /**
     * runBlocking holds the emitting thread until the communities are saved, so they are stored
     * before the Me is cached. The response itself passes through unchanged.
     */
    fun fetchMeResponseForReactive(): Observable<MeResponse> = legacyMeClientV1.fetchMeSingle().doOnNext { response ->
        runBlocking {
            saveMeResponseCommunities(response)
        }
        val meSchema = response.toMeSchema()
        cacheSchema(meSchema)
    }

    /**
     * Turns the domain object back into a schema so it follows the same persist-then-publish path
     * as server responses.
     */
    override fun saveMe(me: Me) {
        saveSchema(MeSchema.create(me))
    }

    override fun saveSchema(me: MeSchema) {
        meDao.save(me)
        meMemoryDataSource.setMe(toDomain(me))
    }

    /**
     * A null in memory triggers fetchMe, which fills the holder, so the next call is served from
     * memory.
     */
    override suspend fun getMe(): Result<Me> = meMemoryDataSource.current()?.let { Result.success(it) } ?: fetchMe()

    /** The callers' other name for getMe. */
    override suspend fun reloadMe(): Result<Me> = getMe()

    /**
     * mapCatching turns a null response into a failure carrying the IllegalArgumentException from
     * requireNotNull.
     */
    override suspend fun claimReward(type: AchievementType): Result<Reward> =
        meClientV2.reward(type).mapCatching { response -> requireNotNull(response).toDomain() }

    /**
     * The profile and the match master are loaded one after another. getOrThrow raises either
     * failure, and runCatching turns it back into a Result.
     */
    override suspend fun fetchDesiredProfiles(context: Context): Result<List<DesiredProfile>> {
        return kotlin.runCatching {
            coroutineScope {
                val me = getMe().getOrThrow()
                val match = masterRepository.fetchProfile().getOrThrow()
                me.desiredProfiles.map { it.toDesiredProfile(context, match.desireProfile) }
            }
        }
    }

    /**
     * Both requests start concurrently and awaitAll waits for both. The results are checked in
     * list order, so if both fail, the device-post failure is the one returned.
     */
    override suspend fun updateDeviceToken(deviceId: String, pushToken: String): Result<Unit> = coroutineScope {
        val postDeviceDeferred = async { postDeviceDeferred(deviceId, pushToken) }
        val registerTokenDeferred = async { registerTokenDeferred(pushToken) }
        kotlin.runCatching {
            awaitAll(postDeviceDeferred, registerTokenDeferred).forEach { it.getOrThrow() }
        }
    }

    /**
     * Same three-way sorting as the suspend logins; here a new user gets residence IDs but no
     * image URL.
     */
    override fun observeLoginResult(container: LoginContainer): Single<RegistrationState> = legacyMeClientV2.loginWithContainer(container)
        .map {
            if (it.securityQuestionToken.isNotEmpty()) return@map RegistrationState.SecurityQuestionState(
                token = it.securityQuestionToken
            )
            if (RegionCheck.isNewUser(it.newUserFlag)) return@map RegistrationState.NewUserState(
                newUserInformation = NewUserInformation().apply {
                    residenceCountryID = it.residenceCountryId
                    residenceStateID = it.residenceStateId
                }
            )
            val meSchema = it.toMeSchema()
            cacheSchema(meSchema)
            return@map RegistrationState.RegisteredState(me = toDomain(meSchema))
        }

    /**
     * combine emits only after both flows have emitted once. The match value is ignored, so a
     * master update re-emits the same Me.
     */
    override fun observeMe(): Flow<Me> = combine(
        meMemoryDataSource.flow().filterNotNull(),
        masterRepository.observeDesiredProfile()
    ) { me, match ->
        me
    }

    /**
     * Each subscription repeats the community saving and caching in fetchMeResponseForReactive
     * before mapping.
     */
    override fun observeCurrentMe(): Observable<Me> = fetchMeResponseForReactive().map { toDomain(it.toMeSchema()) }

    /**
     * Account linking is passed straight through, with no caching or state sorting.
     */
    override fun link(
        method: LoginMethod,
        currentMethod: LoginMethod,
        accessToken: String,
        authorizationCode: String,
        deviceId: String
    ): Single<AccountLinkResult> = legacyMeClientV2.loginWithAuthCode(
        method,
        currentMethod,
        accessToken,
        authorizationCode,
        deviceId
    )

    override fun registerAccount(
        method: LoginMethod,
        currentMethod: LoginMethod,
        accessToken: String,
        lineIdToken: String,
        nonceId: String,
        deviceId: String
    ): Single<AccountLinkResult> = legacyMeClientV2.loginWithLineIdToken(
        method,
        currentMethod,
        accessToken,
        lineIdToken,
        nonceId,
        deviceId
    )

    /**
     * The Facebook path copies the most fields into a new user's information, including nickname,
     * gender, birthday and email.
     */
    override fun loginWithFacebook(
        facebookAccessToken: AccessToken,
        deviceToken: String
    ): Observable<RegistrationState> = legacyMeClientV1.login(facebookAccessToken, deviceToken).map {
        if (it.securityQuestionToken.isNotEmpty()) return@map RegistrationState.SecurityQuestionState(
            token = it.securityQuestionToken
        )
        if (RegionCheck.isNewUser(it.newUserFlag)) return@map RegistrationState.NewUserState(
            newUserInformation = NewUserInformation().apply {
                residenceCountryID = it.residenceCountryId
                residenceStateID = it.residenceStateId
                mainImageUrl = it.mainImageUrl
                nickname = it.nickname
                gender = it.gender
                // The birthday is read as month/day/year, so "04/15/1990" becomes 1990-04-15. An
                // empty string gives null; any other format throws inside map.
                birthday = if (it.birthday.isNotEmpty()) {
                    LocalDate.parse(it.birthday, DateTimeFormatter.ofPattern("MM/dd/yyyy"))
                } else {
                    null
                }
                // An empty email is stored as null, so an empty value is not treated as an
                // address.
                email = it.email.ifEmpty { null }
            }
        )
        val meSchema = it.toMeSchema()
        cacheSchema(meSchema)
        return@map RegistrationState.RegisteredState(me = toDomain(meSchema))
    }

    /**
     * Exposes the master-based conversion so callers build Me the same way this repository does.
     */
    override fun toMe3(me: MeSchema): Me = toDomain(me)

    /**
     * The list is rebuilt whenever the Me or the match master changes. Each desired profile is
     * converted with the context and the master's desired-profile data.
     */
    override fun observeDesiredProfiles(context: Context): Flow<List<DesiredProfile>> = combine(
        observeMe(),
        masterRepository.observeDesiredProfile()
    ) { me, match -> me.desiredProfiles.map { it.toDesiredProfile(context, match) } }
}
