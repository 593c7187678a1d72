/*
 * Deserializes a JSON object whose "instances" array holds the community campaigns.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.community.data.entity.CommunityCampaignListResponse")
data class CommunityCampaignListResponse(
    val instances: List<CommunityCampaignResponse>
) {
}
