/*
 * Starts the LINE SDK login screen and turns its returned `Intent` into a `LineLoginOutcome`.
 * `handle` launches the login with the configured channel id, the nonce and fixed scopes.
 * `toResult` must then receive the `Intent` delivered for the same request code. On success it
 * yields access and ID tokens, and on any listed failure code it yields an error message.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi

class LineLoginLauncher(private val environment: Environment2) : ResultHandler {
    override fun handle(activity: Activity, authorizeNonce: AuthorizeNonce) {
        val loginIntent = LineLoginApi.getLoginIntent(
            activity,
            environment.lineChannelId,
            LineAuthenticationParams.Builder()
                .scopes(listOf(ri3.PROFILE, ri3.OPENID_CONNECT, ri3.OC_EMAIL))
                .nonce(authorizeNonce.value)
                .botPrompt(LineAuthenticationParams.BotPrompt.aggressive)
                .build()
        )
        // The activity receives the result for request code 15004 and must pass that `Intent` to
        // `toResult`.
        activity.startActivityForResult(loginIntent, 15004)
    }

    override fun toResult(intent: Intent?): LineLoginOutcome {
        val result = LineLoginApi.getLoginResultFromIntent(intent)
        return when (result.responseCode) {
            LineApiResponseCode.SUCCESS -> {
                val credential = result.lineCredential
                // A missing credential or token gives an empty string rather than null, so
                // `Success` can hold empty tokens.
                val accessToken = credential?.accessToken?.tokenString.orEmpty()
                val idToken = result.lineIdToken?.rawString.orEmpty()
                LineLoginOutcome.Success(accessToken, idToken)
            }

            // Cancellation, network, server, agent and internal errors all map to the same
            // `Failure` type. Only the error text tells them apart.
            LineApiResponseCode.CANCEL,
            LineApiResponseCode.NETWORK_ERROR,
            LineApiResponseCode.SERVER_ERROR,
            LineApiResponseCode.AUTHENTICATION_AGENT_ERROR,
            LineApiResponseCode.INTERNAL_ERROR -> {
                // If the SDK gives no error text, the failure carries an empty string.
                val error = result.errorData.message.orEmpty()
                LineLoginOutcome.Failure(error)
            }
        }
    }
}
