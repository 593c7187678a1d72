/*
 * The campaign list response (GET campaign): the campaigns running now, each a CampaignReadResponse.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class CampaignListResponse(
    val items: List<CampaignReadResponse>,
)
