/*
 * Renders one page of the home pager by looking up the entry at a page index in content.pages and
 * showing the screen that matches that entry's type. Each screen gets its state, event callbacks
 * and list or scroll state from the fields captured when the class is built. The caller therefore
 * owns all feature state, and the same instances are reused whenever a page of that type is drawn.
 * drawPage extends PagerScope, so it can only be called from inside a pager's page content.
 */
package jp.garrator.android.pairs.home.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.community.ui.top.CommunityScreen
import jp.garrator.android.pairs.community.ui.top.TopAction2
import jp.garrator.android.pairs.community.ui.top.TopUiState
import jp.garrator.android.pairs.pickup.ui.PickupScreen
import jp.garrator.android.pairs.pickup.ui.PickupScreenStateType
import jp.garrator.android.pairs.prompt.ui.top.PromptIdealState
import jp.garrator.android.pairs.prompt.ui.top.PromptTopScreen
import jp.garrator.android.pairs.prompt.ui.top.TopEvent
import jp.garrator.android.pairs.realmind.ui.recommend.RealMindRecommendScrollState
import jp.garrator.android.pairs.realmind.ui.recommend.RecommendAction
import jp.garrator.android.pairs.realmind.ui.recommend.RecommendScreen
import jp.garrator.android.pairs.realmind.ui.recommend.RecommendState
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingEvent
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingScreen
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingState
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalScreen
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiAction
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiState
import jp.garrator.android.pairs.shotdate.ui.entrance.EntranceAction
import jp.garrator.android.pairs.shotdate.ui.entrance.EntranceState
import jp.garrator.android.pairs.shotdate.ui.entrance.ShotDateEntranceScreen
import unnamed.GroupTalkPortalScreen
import unnamed.GroupTalkPortalScreenState
import unnamed.GroupTalkRoomListAction
import unnamed.ReactionTimeUiStates
import unnamed.SearchGroupingScreenState
import unnamed.SearchNormalScreenState

/**
 * Holds, for every page type, the state and callbacks its screen needs. The LazyListState and
 * scroll-state fields come from the caller, so this class creates no state of its own. A screen's
 * scroll position therefore survives recomposition only as long as the caller keeps passing the
 * same objects.
 */
private class PagerPageContent(
    private val content: ContentState.Content2,
    private val searchGroupingState: SearchGroupingState,
    private val onSearchGroupingEvent: (SearchGroupingEvent) -> Unit,
    private val searchGroupingScreenState: SearchGroupingScreenState,
    private val communityUiState: TopUiState,
    private val onCommunityAction: (TopAction2) -> Unit,
    private val communityListState: LazyListState,
    private val onRetry: () -> Unit,
    private val pickupState: PickupScreenStateType,
    private val recommendState: RecommendState,
    private val onRecommendAction: (RecommendAction) -> Unit,
    private val recommendScrollState: RealMindRecommendScrollState,
    private val searchNormalUiState: SearchNormalUiState,
    private val onSearchNormalAction: (SearchNormalUiAction) -> Unit,
    private val searchNormalScreenState: SearchNormalScreenState,
    private val entranceState: EntranceState,
    private val onEntranceAction: (EntranceAction) -> Unit,
    private val reactionTimeUiStates: ReactionTimeUiStates,
    private val onGroupTalkAction: (GroupTalkRoomListAction) -> Unit,
    private val groupTalkPortalScreenState: GroupTalkPortalScreenState,
    private val promptIdealState: PromptIdealState,
    private val onPromptEvent: (TopEvent) -> Unit,
    private val promptListState: LazyListState,
) {

    /**
     * Chooses the screen only by the runtime type of the page entry; the entry's own data and the
     * page index are never passed on. Two entries of the same type at different indices would show
     * the same screen with the same state. The search-normal branch passes its arguments by
     * position, so their order must match SearchNormalScreen's parameter order exactly.
     */
    @Composable
    fun PagerScope.drawPage(pageIndex: Int) {
        // getOrNull turns a negative index or one past the end into null instead of throwing. For
        // example, pageIndex 8 with 8 pages gives null, and so does pageIndex -1.
        when (val page = content.pages.getOrNull(pageIndex)) {
            is ContentState.Content2.ListItem.SearchGrouping -> SearchGroupingScreen(
                modifier = Modifier.fillMaxSize(),
                pagerState = searchGroupingScreenState,
                searchGroupingState = searchGroupingState,
                onSearchGroupingEvent = onSearchGroupingEvent,
            )

            is ContentState.Content2.ListItem.Community2 -> CommunityScreen(
                modifier = Modifier.fillMaxSize(),
                state = communityUiState,
                onAction = onCommunityAction,
                listState = communityListState
            )

            is ContentState.Content2.ListItem.Pickup -> PickupScreen(
                onRetry = onRetry,
                state = pickupState,
                modifier = Modifier.fillMaxSize()
            )

            is ContentState.Content2.ListItem.RealMind -> RecommendScreen(
                modifier = Modifier.fillMaxSize(),
                state = recommendState,
                onAction = onRecommendAction,
                scrollState = recommendScrollState
            )

            is ContentState.Content2.ListItem.SearchNormal -> SearchNormalScreen(
                searchNormalUiState,
                onSearchNormalAction,
                false,
                Modifier.fillMaxSize(),
                searchNormalScreenState
            )

            is ContentState.Content2.ListItem.ShotDate -> ShotDateEntranceScreen(
                modifier = Modifier.fillMaxSize(),
                state = entranceState,
                onAction = onEntranceAction
            )

            is ContentState.Content2.ListItem.GroupTalk -> GroupTalkPortalScreen(
                modifier = Modifier.fillMaxSize(),
                reactionTimeUiStates = reactionTimeUiStates,
                onAction = onGroupTalkAction,
                pagerState = groupTalkPortalScreenState
            )

            is ContentState.Content2.ListItem.Prompt -> PromptTopScreen(
                modifier = Modifier.fillMaxSize(),
                state = promptIdealState,
                onEvent = onPromptEvent,
                listState = promptListState,
            )

            // A missing entry leaves the page area blank instead of failing, which covers a pager
            // briefly asking for a page the content list no longer has.
            null -> Unit
        }
    }
}
