/*
 * Refreshes a session by sending a refresh token and device id to the access_token endpoint
 * through AuthService.
 */
package unnamed

import retrofit2.Call
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import retrofit2.http.POST as Endpoint

class AuthClient(
    private val service: AuthService,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    /**
     * Runs the call built by refreshAccessToken inside executeCatching, on the caller's thread.
     */
    fun refreshSession(refreshToken: String, deviceId: String) = executeCatching {
        refreshAccessToken(refreshToken, deviceId)
    }

    private fun refreshAccessToken(
        refreshToken: String,
        deviceId: String,
    ) = service.login(
        body = RefreshTokenBody(
            refreshToken = refreshToken,
            deviceId = deviceId,
        )
    )

    /**
     * login posts a RefreshTokenBody and returns a Call of RefreshTokenResult.
     */
    interface AuthService {

        @Endpoint("access_token")
        fun login(
            @BodyParam body: RefreshTokenBody,
        ): Call<RefreshTokenResult>
    }
}
