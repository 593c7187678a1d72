/*
 * One pinned community of a partner as the profile's community section shows it: the pin's own
 * comment and picture (background) over the community's name and photo, whether the viewer has
 * joined it, and whether its like button shows and can be pressed.
 */
package unnamed

data class PinnedCommunityItem(
    val id: Long,
    val communityId: Long,
    val communityName: String,
    val comment: String,
    val background: String?,
    val photo: String,
    val isJoin: Boolean,
    val isPickup: Boolean,
    val isVisibleLikeButton: Boolean,
    val isLikeEnabled: Boolean,
)
