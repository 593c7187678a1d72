/*
 * The body of the campaign join request (POST campaign/join): the campaign that the user joins.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CampaignJoinRequest(
    @SerialName("campaign_id") val campaignId: String,
)
