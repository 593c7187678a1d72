/*
 * Declares sign-in, session refresh, registration, account linking and profile-update operations.
 * Some return reactive streams (Single, Completable) and others suspend and return a Result,
 * so callers must handle both styles, and suspend members can only be called from a coroutine.
 */
package unnamed

import android.app.Activity

import java.time.LocalDate

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod

interface LoginRepository {
    val isLoggedIn: Boolean

    fun signIn(credential: LoginContainer): Single<RegistrationState>

    suspend fun refreshSession(): Result<RegistrationState>

    /**
     * Takes the login state as an argument rather than reading isLoggedIn.
     */
    fun createLoginFlow(isLoggedIn: Boolean): Completable

    /**
     * Link and unlink take the same five parameters and both emit a RegionCheck.
     */
    fun linkAccountFlow(
        currentMethod: LoginMethod,
        linkMethod: LoginMethod,
        serverId: String,
        providerId: String,
        appPackageName: String
    ): Single<RegionCheck>

    fun unlinkAccountFlow(
        currentMethod: LoginMethod,
        unlinkMethod: LoginMethod,
        serverId: String,
        providerId: String,
        appPackageName: String
    ): Single<RegionCheck>

    fun signInWithActivity(
        activity: Activity,
        authenticator: FacebookCallbackManager
    ): Single<RegistrationState>

    suspend fun loginWithCredentials(
        loginMethod: LoginMethod,
        serverId: String,
        authId: String
    ): Result<RegistrationState>

    /**
     * gender, birthday, fullName and whenMet may be null, while country code, phone, pairCode and
     * displayName are required; success yields the Me value.
     */
    suspend fun register(
        loginMethod: LoginMethod,
        countryCode: Long,
        phone: Long,
        pairCode: String,
        gender: Gender?,
        birthday: LocalDate?,
        fullName: String?,
        displayName: String,
        whenMet: String?
    ): Result<Me>

    suspend fun loginWithMethod(loginMethod: LoginMethod): Result<AuthorizeNonce>

    suspend fun updateProfile(
        prefectureId: MasterType.Id,
        cityId: MasterType.Id,
        displayName: String,
        gender: Gender
    ): Result<String>
}
