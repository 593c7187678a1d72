/*
 * Serializable pinned community response; only comment and imageUrl may be absent, and two fields
 * map from snake-case keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.PinnedCommunityResponse")
data class PinnedCommunityResponse(
    val id: Long,
    val comment: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("review_status") val reviewStatus: Int,
    val community: CommunityResponse,
)
