/*
 * Sign-in flow built on two API interfaces. The registration check posts a JSON body assembled by
 * hand. Credential login and email linking send typed request objects, and logout calls its
 * endpoint directly. Each public method only builds the request and chains further calls on the
 * interface's result, and nothing is stored between calls besides the injected dependencies.
 */
package unnamed

import io.reactivex.Observable
import android.app.Application
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Implements ClientType with the injected handler as its error mapper; the application is used
 * only to read the client id and app version for credential login.
 */
class AuthRepository(
    private val application: Application,
    private val service: AuthApi,
    private val serviceProtobuf: RegistrationApi,
    private val errorHandler: ErrorHandler
) : ClientType {

    /**
     * エラーのハンドラ
     */
    override fun getErrorMapper(): ErrorHandler = errorHandler

    /**
     * Gets is already registered
     *
     * @return whether the user has already registered or not
     */
    fun loginWithAuthCode(
        method: LoginMethod,
        currentMethod: LoginMethod,
        accessToken: String,
        authorizationCode: String,
        deviceId: String
    ): Single<RegionCheck> {
        // Body fields are added one at a time under fixed snake_case keys, and each LoginMethod
        // contributes its tag rather than the enum itself.
        val builder = pw1()
        Kv1.e(builder, "login_method", method.tag)
        Kv1.e(builder, "current_method", currentMethod.tag)
        Kv1.e(builder, "access_token", accessToken)
        Kv1.e(builder, "authorization_code", authorizationCode)
        Kv1.e(builder, "device_id", deviceId)
        val json = nw1(builder.a())
        // The JSON is turned into a string and sent as an application/json body, and the status
        // reply is mapped to RegionCheck by toLoginResult.
        return serviceProtobuf
            .checkRegistration(
                json.toString().toRequestBody("application/json".toMediaTypeOrNull())
            )
            .map(::toLoginResult)
            .singleOrError()
    }

    /**
     * Gets is already registered
     *
     * @return whether the user has already registered or not
     */
    fun loginWithLineIdToken(
        method: LoginMethod,
        currentMethod: LoginMethod,
        accessToken: String,
        lineIdToken: String,
        nonceId: String,
        deviceId: String
    ): Single<RegionCheck> {
        // Same request as loginWithAuthCode, except that id_token and nonce_id replace
        // authorization_code; all six values go in unchanged, with no emptiness check.
        val builder = pw1()
        Kv1.e(builder, "login_method", method.tag)
        Kv1.e(builder, "current_method", currentMethod.tag)
        Kv1.e(builder, "access_token", accessToken)
        Kv1.e(builder, "id_token", lineIdToken)
        Kv1.e(builder, "nonce_id", nonceId)
        Kv1.e(builder, "device_id", deviceId)
        val json = nw1(builder.a())
        return serviceProtobuf
            .checkRegistration(
                json.toString().toRequestBody("application/json".toMediaTypeOrNull())
            )
            .map(::toLineLoginResult)
            .singleOrError()
    }


    /**
     * Logs in
     *
     * @return the logged in user
     */
    fun loginWithContainer(container: LoginContainer): Single<MeResponse> =
        service.login(
            LoginRequest(
                container.uid,
                container.loginMethod.tag,
                true,
                ClientInfo.getClientId(application),
                AppVersionProvider.getVersion(application),
                container.email,
                container.password,
                "",
                ""
            )
        )
            .singleOrError()

    /**
     * Logs out
     *
     * @return which notifies the caller of whether it has been completed or failed
     */
    fun logout(): Completable =
        service.logout()

    /**
     * メールアカウントを関連付ける
     */
    fun linkEmail(accessToken: String): Single<MeResponse> =
        service
            .linkEmail(
                EmailRequest(accessToken)
            )
            .singleOrError()

    /**
     * Both mappers keep only isAlreadyRegistered, so auth-code and LINE checks yield RegionCheck
     * values of the same shape.
     */
    private fun toLoginResult(it: RegistrationStatus) = RegionCheck(it.isAlreadyRegistered)

    private fun toLineLoginResult(it: RegistrationStatus) = RegionCheck(it.isAlreadyRegistered)

    /**
     * The login, logout and email-link paths are relative to the base URL the service is built
     * with.
     */
    interface AuthApi {
        @vr2("me/login")
        fun login(
            @cv body: LoginRequest
        ): Observable<MeResponse>

        @me0("me/logout")
        fun logout(): Completable

        @wr2("me/email")
        fun linkEmail(
            @cv emailRequest: EmailRequest
        ): Observable<MeResponse>
    }

    /**
     * Takes a raw RequestBody, which lets the repository send the JSON it assembles by hand.
     */
    interface RegistrationApi {
        @vr2("me/registration/check")
        fun checkRegistration(
            @cv body: RequestBody
        ): Observable<RegistrationStatus>
    }
}
