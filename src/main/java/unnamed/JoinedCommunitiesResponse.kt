/*
 * The body of "me/community": the user's joined communities under "data", each decoded as a
 * JoinedCommunityResponse.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class JoinedCommunitiesResponse(
    val data: List<JoinedCommunityResponse>
)
