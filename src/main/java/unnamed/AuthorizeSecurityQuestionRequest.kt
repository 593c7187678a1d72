/*
 * Request body for authorizing a security question, serialized with kotlinx.serialization. Each
 * property maps to a snake_case JSON key, and birthday and gender are sent as plain strings.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.account.data.request.AuthorizeSecurityQuestionRequest")
data class AuthorizeSecurityQuestionRequest(
    @SerialName("security_question_token")
    val securityQuestionToken: String,
    @SerialName("residence_country_id")
    val residenceCountryId: Long,
    @SerialName("residence_state_id")
    val residenceStateId: Long,
    @SerialName("birthday")
    val birthday: String,
    @SerialName("gender")
    val gender: String,
)
