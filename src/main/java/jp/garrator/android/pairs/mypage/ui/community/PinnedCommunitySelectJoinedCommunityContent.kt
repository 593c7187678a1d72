/*
 * The joined-community choice of the pinned-community register flow (PinnedCommunitySelectJoinedCommunityFragment's
 * content): the user's joined communities that are not pinned yet, by category group (SelectJoinedCommunityScreen),
 * under the screen's title and description. A tapped community opens its comment and photo editor (the graph's action
 * to the edit content), a chosen group's end loads its next page, and close ends the flow.
 */
package jp.garrator.android.pairs.mypage.ui.community

import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.navigation.Navigation
import jp.garrator.android.pairs.community.ui.joined.SelectJoinedCommunityScreen
import unnamed.UiState2

@Composable
internal fun PinnedCommunitySelectJoinedCommunityContent(
    viewModel: PinnedCommunitySelectJoinedCommunityViewModel,
    view: View,
    uiState: UiState2,
) {
    SelectJoinedCommunityScreen(
        title = uiState.title,
        subtitle = uiState.description,
        hobbyCommunities = uiState.hobbyCommunities,
        lifeStyleCommunities = uiState.lifeStyleCommunities,
        valueCommunities = uiState.valueCommunities,
        onCloseAction = { view.findFragment<Fragment>().requireActivity().finish() },
        onGroupCommunityClick = { communityId ->
            Navigation.findNavController(view).navigate(CommunityNavigationDirections.create(communityId = communityId))
        },
        onCategoryGroupSelected = viewModel::fetchCommunities,
    )
}
