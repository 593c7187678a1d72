/*
 * Shows a user's joined communities by delegating to SelectJoinedCommunityScreen with a title
 * built from the nickname. The three category lists and every callback pass through unchanged, and
 * callbacks default to no-ops so callers wire only what they need.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.community.ui.joined.SelectJoinedCommunityScreen
import jp.garrator.android.pairs.core.main.legacy.android.value.CommunityCategoryGroup

@Composable
fun JoinedCommunityScreen(
    nickname: String,
    hobbyCommunities: Pz2<CommunityGridItemUiState>,
    lifeStyleCommunities: Pz2<CommunityGridItemUiState>,
    valueCommunities: Pz2<CommunityGridItemUiState>,
    modifier: Modifier = Modifier,
    onEmptyAction: () -> Unit = {},
    onCommunityClick: (Long) -> Unit = {},
    onCommunityLongClick: (Long) -> Unit = {},
    onCategoryGroupSelected: (CommunityCategoryGroup) -> Unit = {}
) {
    SelectJoinedCommunityScreen(
        title = stringResource(R.string.community_self_profile_community_of, nickname),
        null,
        hobbyCommunities = hobbyCommunities,
        lifeStyleCommunities = lifeStyleCommunities,
        valueCommunities = valueCommunities,
        modifier = modifier,
        onCloseAction = onEmptyAction,
        onGroupCommunityClick = onCommunityClick,
        onValueCommunityClick = onCommunityLongClick,
        onCategoryGroupSelected = onCategoryGroupSelected
    )
}
