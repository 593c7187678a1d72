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
)
