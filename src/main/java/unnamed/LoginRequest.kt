/*
 * Serializable login request body whose properties map to snake_case JSON keys; the five device
 * and method fields are required, while token, code and nonce fields default to empty strings.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.infra.api.request.LoginRequest")
data class LoginRequest(
    @SerialName("device_id") val deviceId: String,
    @SerialName("login_method") val loginMethod: String,
    @SerialName("issue_refresh_token") val issueRefreshToken: Boolean,
    @SerialName("device_attest_token") val deviceAttestToken: String,
    @SerialName("device_registration_id") val deviceRegistrationId: String,
    @SerialName("access_token") val accessToken: String = "",
    @SerialName("authorization_code") var authorizationCode: String = "",
    @SerialName("id_token") val idToken: String = "",
    @SerialName("nonce_id") val nonceId: String = "",
)
