/*
 * Passes Facebook login and logout straight to a LegacyFacebookLoginClient and exposes login
 * results as a Single (a Single). It adds no state or logic of its own.
 */
package unnamed

import android.app.Activity

class FacebookLoginWrapper(private val legacyClient: LegacyFacebookLoginClient) {

    fun login(
        activity: Activity,
        callbackManager: FacebookCallbackManager,
        permissions: Collection<String>,
    ): Single<FacebookLoginResult> {
        return legacyClient.login(activity, callbackManager, permissions)
    }

    fun logOut() {
        legacyClient.logOut()
    }
}
