/*
 * Pinned community record in which only communityPhotoUrl is nullable.
 */
package unnamed

data class PinnedCommunity(
    val id: Long,
    val communityId: Long,
    val communityName: String,
    val comment: String,
    val communityPhotoUrl: String?,
    val communityIconUrl: String,
    val isPickup: Boolean,
    val inReview: Boolean,
)
