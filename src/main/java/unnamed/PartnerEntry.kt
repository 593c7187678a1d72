/*
 * One entry of a community's member search page (CommunitySearchPartnerResponse's "data"): the
 * partner and the communities that the partner shares with the user.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PartnerEntry(
    val partner: CommunityPartnerResponse,
    val tags: List<PartnerTag> = emptyList(),
)
