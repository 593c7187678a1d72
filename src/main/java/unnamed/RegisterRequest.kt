/*
 * Serializable request body for account registration. kotlinx.serialization writes each property
 * under the snake_case key given in its SerialName. The SerialName on the class replaces the
 * default type name with the one shown.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only gender, birthdayLocalDate and mobileOkNonce accept null. Every other field, including the
 * tokens, device ids and the two Long residence ids, must be given a value when the object is
 * built.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.infra.api.request.RegisterRequest")
data class RegisterRequest(
    @SerialName("login_method") val loginMethod: String,
    @SerialName("register_method") val registerMethod: String,
    @SerialName("access_token") val accessToken: String,
    @SerialName("authorization_code") val authorizationCode: String,
    @SerialName("id_token") val idToken: String,
    @SerialName("nonce_id") val nonceId: String,
    val gender: String?,
    @SerialName("birthday_local_date") val birthdayLocalDate: String?,
    @SerialName("residence_country_id") val residenceCountryId: Long,
    @SerialName("residence_state_id") val residenceStateId: Long,
    @SerialName("idfa_aaid") val idfaAaid: String,
    @SerialName("device_id") val deviceId: String,
    @SerialName("issue_refresh_token") val issueRefreshToken: Boolean,
    @SerialName("device_attest_token") val deviceAttestToken: String,
    @SerialName("device_registration_id") val deviceRegistrationId: String,
    @SerialName("mobileok_nonce") val mobileOkNonce: String?
)
