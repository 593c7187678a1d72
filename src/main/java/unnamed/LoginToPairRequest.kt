/*
 * Defines the login request bodies as a sealed hierarchy, so kotlinx.serialization can encode
 * either variant polymorphically, using each variant's serial name to tell them apart. Both
 * variants carry the device id, the refresh-token flag, the attest token and the registration id.
 * They differ only in the credential they send.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.infra.api.request.LoginToPairRequest")
sealed class LoginToPairRequest {
    /**
     * The credential is a nullable access token held in a private property, so it is set only
     * through the constructor and is still written by the serializer.
     */
    @Serializable
    @SerialName("LoginWithFacebookRequest")
    data class LoginWithFacebookRequest(
        @SerialName("access_token")
        private val accessToken: String?,

        @SerialName("device_id")
        val deviceId: String,

        @SerialName("issue_refresh_token")
        val issueRefreshToken: Boolean,

        @SerialName("device_attest_token")
        val deviceAttestToken: String,

        @SerialName("device_registration_id")
        val deviceRegistrationId: String,
    ) : LoginToPairRequest()

    /**
     * This variant replaces the token with a nullable authorization code and adds a private login
     * method string.
     */
    @Serializable
    @SerialName("LoginWithSMSRequest")
    data class LoginWithSMSRequest(
        @SerialName("authorization_code")
        private val authorizationCode: String?,

        @SerialName("device_id")
        val deviceId: String,

        @SerialName("login_method")
        private val loginMethod: String,

        @SerialName("issue_refresh_token")
        val issueRefreshToken: Boolean,

        @SerialName("device_attest_token")
        val deviceAttestToken: String,

        @SerialName("device_registration_id")
        val deviceRegistrationId: String,
    ) : LoginToPairRequest()
}
