/*
 * The joined-community choice of the pinned-community register flow: its title and description, and the user's joined
 * communities that are not pinned yet, by category group; all empty at first.
 */
package unnamed

data class UiState2(
    val title: String = "",
    val description: String = "",
    val hobbyCommunities: ImmutableList2<CommunityGridItemUiState> = CollectionUtils.empty(),
    val lifeStyleCommunities: ImmutableList2<CommunityGridItemUiState> = CollectionUtils.empty(),
    val valueCommunities: ImmutableList2<CommunityGridItemUiState> = CollectionUtils.empty(),
)
