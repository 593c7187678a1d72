/*
 * The Facebook SDK's login as FacebookLoginWrapper calls it: LoginManager logs in with the given
 * read permissions, its result coming back through the screen's callback manager, and gives the
 * access token; a cancelled login fails with the SDK's cancellation exception.
 */
package unnamed

import android.app.Activity
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookOperationCanceledException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class LegacyFacebookLoginClient {

    fun login(
        activity: Activity,
        callbackManager: FacebookCallbackManager,
        permissions: Collection<String>,
    ): Single<FacebookLoginResult> = Single.create { emitter ->
        val loginManager = LoginManager.getInstance()
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = emitter.onSuccess(FacebookLoginResult(result.accessToken))

            override fun onCancel() {
                emitter.tryOnError(FacebookOperationCanceledException())
            }

            override fun onError(error: FacebookException) {
                emitter.tryOnError(error)
            }
        })
        loginManager.logInWithReadPermissions(activity, permissions)
    }

    fun logOut() = LoginManager.getInstance().logOut()
}

/** A finished Facebook login. */
data class FacebookLoginResult(val accessToken: AccessToken)
