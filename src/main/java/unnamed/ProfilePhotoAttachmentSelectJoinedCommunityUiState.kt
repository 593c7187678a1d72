/*
 * UI state for choosing joined communities: a title, a description and three community tile lists,
 * all of which default to empty.
 */
package unnamed

data class ProfilePhotoAttachmentSelectJoinedCommunityUiState(
    val title: String = "",
    val description: String = "",
    val hobbyCommunities: ImmutableList<CommunityGridItemUiState> = CollectionUtils.empty(),
    val lifeStyleCommunities: ImmutableList<CommunityGridItemUiState> = CollectionUtils.empty(),
    val valueCommunities: ImmutableList<CommunityGridItemUiState> = CollectionUtils.empty(),
)
