/*
 * Serializable description of a community, with snake_case JSON keys mapped to the photo URL,
 * category id and campaign flag.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OnboardingCommunity(
    val id: Long,
    val name: String,
    @SerialName("photo_url") val photoUrl: String,
    @SerialName("category_id") val categoryId: Long,
    @SerialName("is_campaign") val isCampaign: Boolean,
)
