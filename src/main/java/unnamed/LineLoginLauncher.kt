/*
 * Starts the LINE SDK login screen and turns its returned `Intent` into a `LineLoginResult`.
 * `handle` launches the login with the configured channel id, the nonce and fixed scopes.
 * `toResult` must then receive the `Intent` delivered for the same request code. On success it
 * yields access and ID tokens, and any listed failure code counts as a cancelled login.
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
            environment.line,
            LineAuthenticationParams.Builder()
                .scopes(listOf(ri3.PROFILE, ri3.OPENID_CONNECT, ri3.OC_EMAIL))
                .nonce(authorizeNonce.nonce)
                .botPrompt(LineAuthenticationParams.BotPrompt.aggressive)
                .build()
        )
        // The activity receives the result for request code 15004 and must pass that `Intent` to
        // `toResult`.
        activity.startActivityForResult(loginIntent, 15004)
    }

    override fun toResult(intent: Intent?): LineLoginResult {
        val result = LineLoginApi.getLoginResultFromIntent(intent)
        return when (result.responseCode) {
            LineApiResponseCode.SUCCESS -> {
                val credential = result.lineCredential
                // A missing credential or token gives an empty string rather than null, so
                // `Succeeded` can hold empty tokens.
                val accessToken = credential?.accessToken?.tokenString.orEmpty()
                val idToken = result.lineIdToken?.rawString.orEmpty()
                LineLoginResult.Succeeded(accessToken, idToken)
            }

            // Cancellation, network, server, agent and internal errors all end the login the same
            // way.
            LineApiResponseCode.CANCEL,
            LineApiResponseCode.NETWORK_ERROR,
            LineApiResponseCode.SERVER_ERROR,
            LineApiResponseCode.AUTHENTICATION_AGENT_ERROR,
            LineApiResponseCode.INTERNAL_ERROR -> LineLoginResult.Cancelled
        }
    }
}
