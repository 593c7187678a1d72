/*
 * One community that a partner in a community's member search shares with the user: its name is
 * what the member grid shows as the community's icon (CommunityDetailUseCase), keyed by partner id
 * in CommunityPartnerMemoryDataSource.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PartnerTag(
    val name: String,
)
