/*
 * Serializable model of one partner entry that maps the JSON keys id, residence_state_id and
 * last_login_id onto camelCase properties.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromptPartnerItemResponse(
    @SerialName("id")
    val partnerId: String,
    val nickname: String,
    @SerialName("residence_state_id")
    val residenceStateId: Long,
    val age: Int,
    @SerialName("last_login_id")
    val lastLoginId: Long,
    val images: List<ImageResponse>
)
