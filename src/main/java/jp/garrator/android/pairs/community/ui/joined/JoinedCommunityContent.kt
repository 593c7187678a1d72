/*
 * The joined-community screen's content: the user's communities of each category group under a
 * title with the nickname. The top bar's back closes the activity, a tap opens the community's
 * detail screen through the app router, the join button joins, and reaching a list's end asks for
 * that group's next page.
 */
package jp.garrator.android.pairs.community.ui.joined

import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.core.main.legacy.android.value.CommunityCategoryGroup
import unnamed.JoinedCommunityScreen
import unnamed.JoinedCommunityUiState
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth

@Composable
fun JoinedCommunityContent(
    activity: JoinedCommunityActivity,
    uiState: JoinedCommunityUiState,
    onJoinCommunity: (Long) -> Unit,
    onLoadMore: (CommunityCategoryGroup) -> Unit = {},
) {
    JoinedCommunityScreen(
        nickname = uiState.nickname,
        hobbyCommunities = uiState.hobbyCommunities,
        lifeStyleCommunities = uiState.lifeStyleCommunities,
        valueCommunities = uiState.valueCommunities,
        onEmptyAction = activity::finish,
        onCommunityClick = { id ->
            activity.startActivity(
                activity.appRouter.getCommunityDetailActivityIntent(activity, id, PartnerProfileDepth()),
            )
        },
        onCommunityLongClick = onJoinCommunity,
        onCategoryGroupSelected = onLoadMore,
    )
}
