/*
 * Retries requests rejected with HTTP 401 once the session token has been refreshed, working as an
 * OkHttp Authenticator. The token pair lives in the shared preference. A refresh reads the stored
 * refresh token and device id, calls the client, and writes both new tokens back before the
 * request is rebuilt. Any other error body goes to the error handler, and the request is not
 * retried.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import kotlinx.serialization.json.Json
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class SessionAuthenticator(
    private val preference: SessionVolatilePreferenceType,
    private val errorHandler: ErrorHandler,
    private val client: AuthClient,
) : Authenticator {

    private val json = Json {
        e(true)
    }

    /**
     * Serializing calls means that when several requests fail together, only one of them refreshes
     * the token.
     */
    @Synchronized
    override fun authenticate(
        route: Route?,
        response: Response,
    ): Request? {
        // Returning null tells OkHttp not to retry, so the original response reaches the caller.
        if (response.isSuccessful || response.code != 401) return null

        // peekBody leaves the response body unconsumed for later readers.
        val eResponse = json.decodeFromString(
            ErrorResponse.serializer(),
            response.peekBody(Long.MAX_VALUE).string()
        )

        val newToken = if (eResponse.code() == 3010) {
            // If another call already refreshed the token, this stored value differs from the sent
            // header and is reused without refreshing again.
            var newToken = preference.pairsToken
            // Only refresh when the rejected request still carried the current token
            if (newToken == response.request.header("Pairs-Token")) {
                val refreshToken = preference.refreshToken
                val deviceId = preference.deviceId
                val refreshedSession = client
                    .refreshSession(refreshToken, deviceId)
                    .getOrNull() ?: return null
                preference.pairsToken = refreshedSession.pairsToken
                preference.refreshToken = refreshedSession.refreshToken
                newToken = refreshedSession.pairsToken
            }
            newToken
        } else {
            errorHandler.mapException(throwable = eResponse.toThrowable(response.code))
            return null
        }
        return response.request.newBuilder().header(
            "Pairs-Token", newToken
        ).build()
    }

}
