/*
 * Declares the contract for the current user's data and account flows: reading, observing and
 * saving the user record, editing profile, password and settings, logging in through several
 * methods, registering or linking accounts, and managing tokens. One-shot operations are suspend
 * functions that return Result. Ongoing state comes back through the declared stream-like return
 * types.
 */
package unnamed

import io.reactivex.Observable
import android.content.Context
import com.facebook.AccessToken
import java.time.LocalDate
import jp.garrator.android.pairs.core.main.domain.model.Reward
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeSchema
import jp.garrator.android.pairs.core.main.legacy.java.value.AchievementType
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod

public interface MeRepository {

    public fun observeMe(): pN0<Me>

    public suspend fun fetchMe(): Result<Me>

    /** The in-memory Me when there is one, else fetchMe. */
    public suspend fun getMe(): Result<Me>

    public suspend fun resetMe(photo: Photo): Result<Me>

    public suspend fun reloadMe(): Result<Me>

    public suspend fun updateProfileWithIndex(photo: Photo, index: Int): Result<Me>

    public suspend fun updateStatus(photo: Photo): Result<Me>

    /** Registers the device and its push token with the server. */
    public suspend fun updateDeviceToken(deviceId: String, pushToken: String): Result<Unit>

    /**
     * The userId overload returns a different type from the no-argument observeMe, so the two
     * cannot be swapped for one another.
     */
    public fun observeMe(userId: String): Single<Me>

    public suspend fun fetchUser(userId: String): Result<Me>

    public suspend fun claimReward(achievementType: AchievementType): Result<Reward>

    public suspend fun updateNickname(nickname: String): Result<Me>

    public suspend fun fetchDesiredProfiles(context: Context): Result<List<DesiredProfile>>

    public suspend fun authenticate(email: String, password: String): Result<RegistrationState>

    public suspend fun updateSettings(req: RegistrationValue): Result<Me>

    public suspend fun fetchMeWithProfile(photo: Photo): Result<Me>

    public fun observeDesiredProfiles(context: Context): pN0<List<DesiredProfile>>

    /**
     * Unlike login, this is not a suspend function. The Facebook AccessToken is passed whole, and
     * onSignUp is a String rather than a callback.
     */
    public fun loginWithFacebook(
        credential: AccessToken,
        onSignUp: String,
    ): Observable<RegistrationState>

    /**
     * Every credential field is a plain String passed alongside the chosen loginMethod.
     */
    public suspend fun login(
        loginMethod: LoginMethod,
        credential: String,
        account: String,
        secret: String,
    ): Result<RegistrationState>

    public suspend fun refreshMe(): Result<Me>

    public fun observeLoginResult(container: LoginContainer): Single<RegistrationState>

    public suspend fun logout(): Result<Unit>

    /**
     * registerAccount and link both take two LoginMethod values and return the same RegionCheck
     * type. They differ in the extra credential strings each carries.
     */
    public fun registerAccount(
        linkedAccount: LoginMethod,
        host: LoginMethod,
        uniqueCode: String,
        idToken: String,
        password: String,
        name: String,
    ): Single<RegionCheck>

    public fun link(
        linkedAccount: LoginMethod,
        host: LoginMethod,
        code: String,
        name: String,
        nonce: String,
    ): Single<RegionCheck>

    public suspend fun fetchToken(): Result<String>

    public fun observeToken(): Single<String>

    /**
     * createSession is neither suspend nor wrapped in Result, and userInDb is its only input.
     */
    public fun createSession(userInDb: Boolean): Completable

    /**
     * sex, foreignRegion, middleName and region may be passed as null. All other arguments are
     * required.
     */
    public suspend fun createAccount(
        id: Long,
        idInDb: Long,
        hash: String,
        deviceId: CredentialToken,
        password: String,
        sex: Gender?,
        foreignRegion: LocalDate?,
        middleName: String?,
        region: String?,
    ): Result<Me>

    public suspend fun isLoggedIn(): Boolean

    /**
     * saveMe and saveSchema are synchronous and write either the domain Me or the raw MeSchema.
     * toMe3 converts the schema form into Me.
     */
    public fun saveMe(me: Me)

    public fun saveSchema(meV2: MeSchema)

    public fun toMe3(input: MeSchema): Me

    public fun observeCurrentMe(): Observable<Me>
}

/** The callers' second name for this contract; infra.repository.MeRepository implements it. */
typealias MeRepository2 = MeRepository
