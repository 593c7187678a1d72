/*
 * The community detail fragment's content (CommunityDetailFragment sets it in its ComposeView): CommunityDetailScreen
 * on the view model's state, its taps handed on. Join and leave, the retry and the member grid's and hopping row's
 * paging go to the callbacks that the fragment gives; a member's card opens the member's profile and its heart sets
 * the favourite through the fragment's view model; the back button closes the screen. The search-condition and sort
 * sheets, the inquiry menu and the hopping dialog are out of the build, so their taps do nothing (README); a hopping
 * summary's tap selects its page.
 */
package jp.garrator.android.pairs.community.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

@Composable
fun CommunityDetailContent(
    fragment: CommunityDetailFragment,
    container: ComposeView,
    state: CommunityDetailUiState,
    onRemoveCommunity: () -> Unit,
    onJoinCommunity: () -> Unit,
    onRefreshPartners: () -> Unit,
    onFetchCommunityPartners: (Boolean) -> Unit,
    onPagingHopping: () -> Unit,
) {
    CommunityDetailScreen(
        uiState = state,
        onClickBack = { fragment.requireActivity().finish() },
        onClickJoinCommunity = onJoinCommunity,
        onClickRemoveCommunity = onRemoveCommunity,
        onClickPartner = { _, partner -> fragment.viewModel.openPartnerDetail(partner.id) },
        onClickFavoritePartner = { partner, isFavorite -> fragment.viewModel.updateFavorite(partner.id, isFavorite) },
        onClickSearchFilter = {},
        onClickSearchSortType = {},
        onClickInquiry = {},
        // The next page of members, keeping those loaded.
        onReachEnd = { onFetchCommunityPartners(false) },
        onRefresh = onRefreshPartners,
        onHoppingReachEnd = onPagingHopping,
        onHoppingClickItem = fragment.viewModel::setPageIndex,
        onHoppingClickHelp = {},
    )
}
