/*
 * Builds request bodies for account endpoints (security-question login, registration, social or
 * SMS sign-in, reward claims, profile sync and email updates) and sends them through the nested
 * MeApi interface. Each public method runs its call inside runWithErrorHandling and returns that
 * Result to the caller. Login and registration requests also carry device fields read from the
 * Application through ClientInfo and AppVersionProvider. The class holds no mutable state, so its
 * methods can be called in any order.
 */
package jp.garrator.android.pairs.infra.api.v2.client

import android.app.Application

import com.mixpanel.android.mpmetrics.MixpanelAPI

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.core.main.legacy.java.value.AchievementType
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod
import jp.garrator.android.pairs.core.main.value.AdditionalVerification
import jp.garrator.android.pairs.infra.api.response.reward.MeRewardRequest
import jp.garrator.android.pairs.infra.api.response.reward.MeRewardResponse

import unnamed.ApiResponse
import unnamed.AppVersionProvider
import unnamed.ClientInfo
import unnamed.EmailRequest
import unnamed.ErrorHandler
import unnamed.LoginRequest
import unnamed.Path2
import unnamed.Post
import unnamed.ProfileSyncRequest
import unnamed.Put
import unnamed.RegisterRequest
import unnamed.RegistrationValue
import unnamed.RequestBody2

internal class MeClientV2(
    private val application: Application,
    private val pairsApi: MeApi,
    private val mixpanelApi: MixpanelAPI,
    private val errorHandler: ErrorHandler,
) : ClientType {
    /**
     * Returns the handler injected through the constructor on every read, so the ClientType error
     * mapping is the one supplied at construction.
     */
    override fun getErrorMapper(): ErrorHandler = errorHandler

    /**
     * Pairs API login endpoint using Security Question.
     *
     * @param accessToken The access token.
     * @param deviceId The device ID.
     * @return A [Result] containing the [MeResponse].
     */
    suspend fun loginToPairsWithSecurityQuestion(accessToken: String, deviceId: String): Result<MeResponse> {
        // The login method tag is fixed to the security-question variant whatever the caller's
        // situation, so this path never sends an ID token or a nonce.
        val loginMethod = AdditionalVerification.SecurityQuestion.tag
        // The field deviceAttestToken is filled with ClientInfo.getClientId, and
        // deviceRegistrationId with AppVersionProvider.getVersion, both read fresh on each call.
        val deviceAttestToken = ClientInfo.getClientId(application)
        val deviceRegistrationId = AppVersionProvider.getVersion(application)

        val body = LoginRequest(
            loginMethod = loginMethod,
            accessToken = accessToken,
            deviceAttestToken = deviceAttestToken,
            deviceId = deviceId,
            deviceRegistrationId = deviceRegistrationId,
            issueRefreshToken = true,
        )

        // The Result from runWithErrorHandling is returned as-is, with no further mapping of the
        // MeResponse.
        return runWithErrorHandling {
            pairsApi.login(body)
        }
    }

    /**
     * Register a new user using Pairs authentication
     *
     * @return A [Result] containing the [MeResponse].
     */
    suspend fun register(registrationValue: RegistrationValue): Result<MeResponse> {
        // loginMethod and registerMethod always carry the same tag, taken from the one loginMethod
        // in the registration value.
        val loginMethod = registrationValue.loginMethod.tag
        val registerMethod = registrationValue.loginMethod.tag
        // The email token always goes to accessToken and the SMS token to authorizationCode,
        // whichever login method is chosen.
        val accessToken = registrationValue.emailToken
        val authorizationCode = registrationValue.smsToken
        // Only Line and Google supply an ID token, and the other methods send an empty string;
        // because this when is an expression with no else branch, adding a LoginMethod value stops
        // compilation until it is handled here.
        val idToken = when (registrationValue.loginMethod) {
            LoginMethod.Line -> registrationValue.lineToken
            LoginMethod.Google -> registrationValue.googleToken
            LoginMethod.Facebook -> ""
            LoginMethod.Sms -> ""
            LoginMethod.Email -> ""
        }
        val nonceId = registrationValue.nonceId
        // A null gender becomes a null id rather than a default value.
        val gender = registrationValue.gender?.id
        // The birthday is sent as the text its toString produces, so its format follows that
        // type's string form.
        val birthdayLocalDate = registrationValue.birthday.toString()
        val residenceCountryId = registrationValue.residenceCountry
        val residenceStateId = registrationValue.residenceState
        val idfaAaid = registrationValue.idfa
        val deviceId = registrationValue.deviceId
        val deviceAttestToken = ClientInfo.getClientId(application)
        val deviceRegistrationId = AppVersionProvider.getVersion(application)
        // The phone verification token is sent under the name mobileOkNonce.
        val mobileOkNonce = registrationValue.phoneVerificationToken

        val body = RegisterRequest(
            loginMethod = loginMethod,
            registerMethod = registerMethod,
            accessToken = accessToken,
            authorizationCode = authorizationCode,
            idToken = idToken,
            nonceId = nonceId,
            gender = gender,
            birthdayLocalDate = birthdayLocalDate,
            residenceCountryId = residenceCountryId,
            residenceStateId = residenceStateId,
            idfaAaid = idfaAaid,
            deviceId = deviceId,
            deviceAttestToken = deviceAttestToken,
            deviceRegistrationId = deviceRegistrationId,
            issueRefreshToken = true,
            mobileOkNonce = mobileOkNonce,
        )

        return runWithErrorHandling {
            pairsApi.register(body)
        }
    }

    /**
     * Sends a reward request.
     *
     * @param achievementType The type of achievement reward.
     * @param goalId The goal ID associated with the reward (optional).
     * @param taskId The task ID associated with the reward (optional).
     * @return A [Result] containing the [MeRewardResponse].
     */
    suspend fun reward(
        achievementType: AchievementType,
        goalId: Long? = null,
        taskId: Long? = null,
    ): Result<MeRewardResponse> = runWithErrorHandling {
        // Unlike login and register, this endpoint is declared to return ApiResponse, so
        // unwrapResponse is needed to yield the MeRewardResponse; a null goalId or taskId is
        // passed into the request body as null.
        unwrapResponse(pairsApi.reward(
            achievementType = achievementType.type,
            body = MeRewardRequest(
                goalId = goalId,
                taskId = taskId,
            ),
        ))
    }

    /**
     * Sign in or Sign up to Pairs.
     *
     * @param loginMethod The login method. Only Line, Google and Sms are supported.
     * @param accessToken The ID token for Line and Google, or the authorization code for SMS login.
     * @param nonceId The nonce ID.
     * @param deviceId The device ID.
     * @return A [Result] containing the [MeResponse].
     */
    suspend fun signInOrUpToPairs(
        loginMethod: LoginMethod,
        accessToken: String,
        nonceId: String,
        deviceId: String,
    ): Result<MeResponse> {
        // The single accessToken parameter lands in idToken for Line and Google but in
        // authorizationCode for SMS, so the same argument means different things per method.
        val request = when (loginMethod) {
            LoginMethod.Line,
            LoginMethod.Google,
            -> LoginRequest(
                idToken = accessToken,
                nonceId = nonceId,
                loginMethod = loginMethod.tag,
                deviceId = deviceId,
                deviceAttestToken = ClientInfo.getClientId(application),
                deviceRegistrationId = AppVersionProvider.getVersion(application),
                issueRefreshToken = true,
            )

            LoginMethod.Sms -> LoginRequest(
                authorizationCode = accessToken,
                nonceId = nonceId,
                loginMethod = loginMethod.tag,
                deviceId = deviceId,
                deviceAttestToken = ClientInfo.getClientId(application),
                deviceRegistrationId = AppVersionProvider.getVersion(application),
                issueRefreshToken = true,
            )

            // Email and Facebook exit the whole function with a failure before any network call,
            // so runWithErrorHandling is never reached for them.
            LoginMethod.Email,
            LoginMethod.Facebook,
            -> return Result.failure(RuntimeException("$loginMethod is not supported."))
        }

        return runWithErrorHandling {
            pairsApi.login(request)
        }
    }

    /**
     * Synchronizes the user's profile.
     *
     * @return A [Result] containing a [Unit].
     */
    suspend fun syncProfile(): Result<Unit> = runWithErrorHandling {
        // The Mixpanel distinct id is read at call time, so the value sent follows Mixpanel's
        // current identity.
        val request = ProfileSyncRequest(
            mixpanelDistinctId = mixpanelApi.distinctId,
        )
        pairsApi.syncProfile(request)
        // The ApiResponse from the sync call is dropped, so the Result carries only Unit.
        Unit
    }

    /**
     * Updates the email address.
     *
     * @param email The new email address.
     * @return A [Result] containing the [MeResponse].
     */
    suspend fun updateEmail(email: String): Result<MeResponse> {
        val body = EmailRequest(
            mail = email,
        )

        // The new address goes in the mail field of EmailRequest, and the MeResponse from the call
        // is returned inside the Result.
        return runWithErrorHandling {
            pairsApi.updateEmail(
                body = body,
            )
        }
    }

    /**
     * Updates the email opt-in setting status.
     *
     * @return A [Result] containing the [MeResponse].
     */
    suspend fun updateEmailOptInSettingStatus(): Result<MeResponse> = runWithErrorHandling {
        // Sends a PUT with no request body, so the server decides the new opt-in status.
        pairsApi.updateEmailOptInSettingStatus()
    }

    internal interface MeApi {
        @Post("me")
        suspend fun register(@RequestBody2 body: RegisterRequest): MeResponse

        @Post("me/login")
        suspend fun login(@RequestBody2 body: LoginRequest): MeResponse

        /**
         * The {achievement_type} placeholder is filled from AchievementType.type, so each
         * achievement type maps to its own receivement URL.
         */
        @Put("me/reward/{achievement_type}/receivement")
        suspend fun reward(
            @Path2("achievement_type") achievementType: String,
            @RequestBody2 body: MeRewardRequest,
        ): ApiResponse<MeRewardResponse>

        /**
         * Profile sync posts to the me/repro path even though the Kotlin method is named
         * syncProfile.
         */
        @Post("me/repro")
        suspend fun syncProfile(@RequestBody2 body: ProfileSyncRequest): ApiResponse<Unit>

        @Put("me/ad_email_optin_setting_status")
        suspend fun updateEmailOptInSettingStatus(): MeResponse

        @Put("me/email")
        suspend fun updateEmail(@RequestBody2 body: EmailRequest): MeResponse
    }
}
