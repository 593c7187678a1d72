/*
 * The authorize API's answer to a security question: the access token that the security-token
 * login then sends.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SecurityQuestionResponse(@SerialName("access_token") val accessToken: String) {

    fun toSecurityQuestionToken(): String = accessToken
}
