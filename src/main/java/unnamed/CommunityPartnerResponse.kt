/*
 * Models a community partner decoded with kotlinx.serialization, mapping the nickname and
 * snake_case JSON keys onto Kotlin property names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only realMindMatchCount has a default, so decoding sets it to null when its key is absent, while
 * any other missing key makes decoding fail.
 */
@Serializable
data class CommunityPartnerResponse(
    val id: String,
    @SerialName("nickname")
    val name: String,
    val age: Int,
    @SerialName("residence_country_id")
    val residenceCountryId: Long,
    @SerialName("residence_state_id")
    val residenceStateId: Long,
    @SerialName("last_login_id")
    val lastLoginId: Long,
    val images: List<ImageResponse>,
    @SerialName("is_new")
    val isNew: Int,
    @SerialName("real_mind_match_count")
    val realMindMatchCount: Int? = null,
    val gender: String,
    val states: CommunityPartnerStates
)
