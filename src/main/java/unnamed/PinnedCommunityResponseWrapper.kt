/*
 * Serializable wrapper whose only field is read from the pinned_community key of a response
 * payload.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.mypage.data.entity.PinnedCommunityResponseWrapper")
data class PinnedCommunityResponseWrapper(
    @SerialName("pinned_community")
    val pinnedCommunity: PinnedCommunityResponse,
)
