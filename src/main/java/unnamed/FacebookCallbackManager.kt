/*
 * The Facebook SDK's CallbackManager under the name that the sign-in files use: the Facebook login
 * (FacebookLoginWrapper, LoginRepository.signInWithActivity) hands it on to LoginManager.logIn.
 */
package unnamed

typealias FacebookCallbackManager = com.facebook.CallbackManager
