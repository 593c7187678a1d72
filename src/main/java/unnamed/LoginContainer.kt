/*
 * What a sign-in screen hands on to log in: the login method, the account (email) and its secret
 * (the password or the access token), the device's uid and the request's nonce.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod

data class LoginContainer(
    val nonce: String,
    val email: String,
    val password: String,
    val uid: String,
    val loginMethod: LoginMethod,
) {
    // What the account use case stores from a login: the email access token travels in password,
    // the uid as the Firebase auth id, and the device id in nonce (a fresh one for each login).
    val emailAccessToken: String get() = password
    val firebaseAuthTokenId: String get() = uid
    val deviceToken: String get() = nonce
    // The account and its secret under the names the welcome screen's account linking reads.
    val userId: String get() = email
    val token: String get() = password
}
