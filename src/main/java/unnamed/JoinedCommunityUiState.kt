/*
 * Holds the immutable screen state for joined communities: a nickname, three grid lists, and
 * CommunityEvent values.
 */
package unnamed

import jp.garrator.android.pairs.community.ui.joined.CommunityEvent
import kotlinx.collections.immutable.persistentListOf

/**
 * Every property has an empty default, so a no-argument instance is an empty state.
 */
data class JoinedCommunityUiState(
    val nickname: String = "",
    val hobbyCommunities: ImmutableList<CommunityGridItemUiState> = persistentListOf(),
    val lifeStyleCommunities: ImmutableList<CommunityGridItemUiState> = persistentListOf(),
    val valueCommunities: ImmutableList<CommunityGridItemUiState> = persistentListOf(),
    val uiActions: ImmutableList<CommunityEvent> = persistentListOf(),
)
