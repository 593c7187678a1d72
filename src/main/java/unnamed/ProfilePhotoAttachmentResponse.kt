/*
 * Serializable response for a photo attachment's comment and linked community; snake_case JSON
 * keys map to camelCase properties, and a missing review_status decodes as null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.data.model.ProfilePhotoAttachmentResponse")
public data class ProfilePhotoAttachmentResponse(
    public val comment: String?,
    @SerialName("community_id")
    public val communityId: Long?,
    public val community: CommunityResponse?,
    @SerialName("review_status")
    public val reviewStatus: Int? = null
)
