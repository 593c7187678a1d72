/*
 * What the LINE login screen gave back: the LINE user's id and id token, or a cancelled login.
 */
package unnamed

sealed class LineLoginResult {

    data class Succeeded(val userId: String, val token: String) : LineLoginResult()

    data object Cancelled : LineLoginResult()
}
