/*
 * Builds a home screen with a logo header, a scrollable row of tabs and a horizontal pager, where
 * each page is a separate feature screen picked from the tab list in HomeScreenState. HomeScreen
 * cross-fades only when the state's kind changes, and it draws Content only for the Content
 * case. Content owns the pager state and every page's scroll state. It reports page
 * changes, scroll-to-top progress and pending actions back through onHomeUiAction as HomePageEvent
 * values. The state answers through pageIndex, pageScrollToTopIndex and shouldShowTutorial, which
 * Content's effects turn into pager moves and list scrolls, while TabRow, TabItem and TabIndicator
 * only draw the tabs and forward taps.
 */
package jp.garrator.android.pairs.home.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.community.ui.top.TopAction2
import jp.garrator.android.pairs.community.ui.top.CommunityScreen
import jp.garrator.android.pairs.community.ui.top.TopUiState
import jp.garrator.android.pairs.core.ui.compose.v3.ScrollableTabRow
import jp.garrator.android.pairs.home.ui.HomeScreenState.Content.ListItem as HomeTab
import jp.garrator.android.pairs.pickup.ui.PickupScreen
import jp.garrator.android.pairs.pickup.ui.PickupScreenStateType
import jp.garrator.android.pairs.prompt.ui.top.PromptIdealState
import jp.garrator.android.pairs.prompt.ui.top.TopEvent
import jp.garrator.android.pairs.prompt.ui.top.PromptTopScreen
import jp.garrator.android.pairs.realmind.ui.recommend.RealMindRecommendScreen
import jp.garrator.android.pairs.realmind.ui.recommend.RecommendAction
import jp.garrator.android.pairs.realmind.ui.recommend.RecommendState
import jp.garrator.android.pairs.realmind.ui.recommend.rememberRealMindRecommendScrollState
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingEvent
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingScreen
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingState
import jp.garrator.android.pairs.searchgrouping.ui.rememberSearchGroupingScreenState
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalScreen
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiAction
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiState
import jp.garrator.android.pairs.searchnormal.ui.rememberSearchNormalScreenState
import jp.garrator.android.pairs.shotdate.ui.entrance.EntranceAction
import jp.garrator.android.pairs.shotdate.ui.entrance.ShotDateEntranceScreen
import jp.garrator.android.pairs.shotdate.ui.entrance.EntranceState

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

import unnamed.GroupTalkRoomListAction
import unnamed.Logger
import unnamed.R
import unnamed.ReactionTimeUiStates
import unnamed.TabIndicatorScope
import unnamed.TabSelectedColor
import unnamed.TabUnselectedColor
import unnamed.GroupTalkPortalScreen
import unnamed.rememberGroupTalkRoomListTabState

/**
 * Receives every feature's state and action callback and passes them unchanged to Content, so the
 * caller keeps all feature state and only homeUiState decides what this screen shows.
 */
@Composable
fun HomeScreen(
    pickupOnRetry: () -> Unit,
    pickupScreenState: PickupScreenStateType,
    realMindRecommendUiState: RecommendState,
    onRealMindRecommendUiAction: (RecommendAction) -> Unit,
    searchGroupingUiState: SearchGroupingState,
    onSearchGroupingUiAction: (SearchGroupingEvent) -> Unit,
    searchNormalUiState: SearchNormalUiState,
    onSearchNormalUiAction: (SearchNormalUiAction) -> Unit,
    communityUiState: TopUiState,
    onCommunityUiAction: (TopAction2) -> Unit,
    homeUiState: HomeScreenState,
    onHomeUiAction: (HomePageEvent) -> Unit,
    shotDateEntranceUiState: EntranceState,
    onShotDateEntranceUiAction: (EntranceAction) -> Unit,
    groupTalkPortalUiState: ReactionTimeUiStates,
    onGroupTalkPortalUiAction: (GroupTalkRoomListAction) -> Unit,
    promptTopUiState: PromptIdealState,
    onPromptTopUiAction: (TopEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier) {
        // The transition follows homeUiState. Because of the contentKey below, a new state with
        // the same key updates the shown content in place instead of fading, so the pager and its
        // remembered scroll states survive ordinary state updates.
        val transition = updateTransition(homeUiState, label = "HomeContentUpdateTransition")
        transition.AnimatedContent(
            modifier = Modifier.fillMaxSize(),
            transitionSpec = {
                fadeIn(animationSpec = tween()) togetherWith fadeOut(animationSpec = tween())
            },
            contentKey = { targetState -> targetState.kind },
        ) { targetState ->
            if (targetState is HomeScreenState.Content) {
                // Any state other than HomeContent renders nothing inside the surface, so the fade
                // goes to or from an empty area.
                Content(
                    pickupOnRetry = pickupOnRetry,
                    pickupScreenState = pickupScreenState,
                    realMindRecommendUiState = realMindRecommendUiState,
                    onRealMindRecommendUiAction = onRealMindRecommendUiAction,
                    searchGroupingUiState = searchGroupingUiState,
                    onSearchGroupingUiAction = onSearchGroupingUiAction,
                    searchNormalUiState = searchNormalUiState,
                    onSearchNormalUiAction = onSearchNormalUiAction,
                    communityUiState = communityUiState,
                    onCommunityUiAction = onCommunityUiAction,
                    shotDateEntranceUiState = shotDateEntranceUiState,
                    onShotDateEntranceUiAction = onShotDateEntranceUiAction,
                    groupTalkPortalUiState = groupTalkPortalUiState,
                    onGroupTalkPortalUiAction = onGroupTalkPortalUiAction,
                    promptTopUiState = promptTopUiState,
                    onPromptTopUiAction = onPromptTopUiAction,
                    homeContentUiState = targetState,
                    onHomeUiAction = onHomeUiAction,
                )
            }
        }
    }
}

/**
 * Lays out the header, the tabs and the pager, and links the pager to the home state in both
 * directions through the effects at the end.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    pickupOnRetry: () -> Unit,
    pickupScreenState: PickupScreenStateType,
    realMindRecommendUiState: RecommendState,
    onRealMindRecommendUiAction: (RecommendAction) -> Unit,
    searchGroupingUiState: SearchGroupingState,
    onSearchGroupingUiAction: (SearchGroupingEvent) -> Unit,
    searchNormalUiState: SearchNormalUiState,
    onSearchNormalUiAction: (SearchNormalUiAction) -> Unit,
    communityUiState: TopUiState,
    onCommunityUiAction: (TopAction2) -> Unit,
    shotDateEntranceUiState: EntranceState,
    onShotDateEntranceUiAction: (EntranceAction) -> Unit,
    groupTalkPortalUiState: ReactionTimeUiStates,
    onGroupTalkPortalUiAction: (GroupTalkRoomListAction) -> Unit,
    promptTopUiState: PromptIdealState,
    onPromptTopUiAction: (TopEvent) -> Unit,
    homeContentUiState: HomeScreenState.Content,
    onHomeUiAction: (HomePageEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no tabs there is nothing to page through, so it logs a warning and draws nothing;
    // returning before any remember call means the pager is never created with zero pages.
    if (homeContentUiState.pages.isEmpty()) {
        Logger.warn("The content ended up being blank because there were no pages.")
        return
    }
    // This scope is tied to Content and is used by tab taps; its coroutines are cancelled when
    // Content leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // initialPage is read only when the pager state is first created; later changes to
    // pageIndex reach the pager through the LaunchedEffect keyed on pageIndex.
    val pagerState = rememberPagerState(initialPage = homeContentUiState.pageIndex) {
        homeContentUiState.pages.size
    }
    rememberUpdatedState { onHomeUiAction(HomePageEvent.ForwardPage) }
    rememberUpdatedState { onHomeUiAction(HomePageEvent.ReversePage) }
    // Each handler is wrapped in rememberUpdatedState so the long-lived effects below call the
    // newest lambda, holding the current onHomeUiAction and tab list, without being restarted when
    // those change.
    val doOnStartScrollToTop by rememberUpdatedState { onHomeUiAction(HomePageEvent.StartPageScrollToTop) }
    val doOnFinishScrollToTop by rememberUpdatedState { onHomeUiAction(HomePageEvent.FinishPageScrollToTop) }
    val doOnPageDisplayed by rememberUpdatedState {
        // The tab sent is looked up in the current tab list at the moment an effect calls this,
        // not when the lambda was first created.
        onHomeUiAction(HomePageEvent.DisplayedPage(homeContentUiState.pages[pagerState.currentPage]))
    }
    val doOnPageSettled by rememberUpdatedState { onHomeUiAction(HomePageEvent.SettledPageIndex(pagerState.settledPage)) }
    val doOnActionPending by rememberUpdatedState { onHomeUiAction(HomePageEvent.ShowTutorial) }

    // Every page's scroll state is hoisted here rather than created inside its page, so a page
    // keeps its position when the pager drops it off screen and later recreates it, and so the
    // scroll-to-top effect can reach it.
    val searchNormalScreenState = rememberSearchNormalScreenState()
    val searchGroupingScreenState = rememberSearchGroupingScreenState()
    val communityLazyListState = rememberLazyListState()
    val groupTalkPortalScreenState = rememberGroupTalkRoomListTabState()
    val promptLazyListState = rememberLazyListState()
    val realMindRecommendScrollState = rememberRealMindRecommendScrollState()

    Surface(modifier = modifier) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                Header(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    contentPadding = PaddingValues(horizontal = 24.dp),
                )
                // The row highlights pagerState.currentPage, while tap handling compares the
                // tapped index with currentPage.
                TabRow(
                    edgePadding = 18.dp,
                    selectedTabIndex = pagerState.currentPage,
                    onTabClick = { index ->
                        // Tapping the tab that is already shown asks for its page to scroll to the top.
                        if (index == pagerState.currentPage) {
                            // This only reports the request; nothing scrolls until
                            // pageScrollToTopIndex changes and the effect keyed on it runs.
                            doOnStartScrollToTop()
                        } else {
                            // animateScrollToPage suspends, so it runs in the remembered scope; a
                            // tap during an earlier page animation starts a new scroll that takes
                            // over from the old one.
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(index)
                            }
                        }
                    },
                    tabs = homeContentUiState.pages,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                )
                // Separates the tabs from the pages, since TabRow passes an empty divider.
                HorizontalDivider()
                // weight(1f) gives the pager all the height left below the header, the tabs and
                // the divider.
                Box(modifier = Modifier.weight(1f)) {
                    // Each page index picks the screen for its tab, and each screen gets the
                    // matching hoisted scroll state from above.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize(),
                    ) { page ->
                        when (homeContentUiState.pages[page]) {
                            is HomeTab.Community -> CommunityScreen(
                                uiState = communityUiState,
                                onUiAction = onCommunityUiAction,
                                state = communityLazyListState,
                            )

                            is HomeTab.GroupTalk -> GroupTalkPortalScreen(
                                uiState = groupTalkPortalUiState,
                                onUiAction = onGroupTalkPortalUiAction,
                                state = groupTalkPortalScreenState,
                            )

                            is HomeTab.Pickup -> PickupScreen(
                                onRetry = pickupOnRetry,
                                state = pickupScreenState,
                            )

                            is HomeTab.Prompt -> PromptTopScreen(
                                uiState = promptTopUiState,
                                onUiAction = onPromptTopUiAction,
                                lazyListState = promptLazyListState,
                            )

                            is HomeTab.RealMind -> RealMindRecommendScreen(
                                uiState = realMindRecommendUiState,
                                onAction = onRealMindRecommendUiAction,
                                scrollState = realMindRecommendScrollState,
                            )

                            is HomeTab.SearchGrouping -> SearchGroupingScreen(
                                uiState = searchGroupingUiState,
                                onUiAction = onSearchGroupingUiAction,
                                state = searchGroupingScreenState,
                            )

                            is HomeTab.SearchNormal -> SearchNormalScreen(
                                uiState = searchNormalUiState,
                                onUiAction = onSearchNormalUiAction,
                                showNavigation = false,
                                screenState = searchNormalScreenState,
                            )

                            is HomeTab.ShotDate -> ShotDateEntranceScreen(
                                uiState = shotDateEntranceUiState,
                                onUiAction = onShotDateEntranceUiAction,
                            )
                        }
                    }
                }
            }
        }
    }
    // Keyed on displayedPage, so DisplayedPage is sent on first composition and again each time
    // that value changes; the empty onDispose is there only because DisposableEffect requires one.
    DisposableEffect(pagerState.currentPage) {
        doOnPageDisplayed()
        onDispose { }
    }
    // Restarting on both keys lets it report only when scrolling stops. For example, a swipe from
    // page 0 to 2 restarts it while isScrollInProgress is true and sends nothing, then sends
    // SettledPageIndex(2) when scrolling ends. With no scroll running at the start it also reports the
    // initial settled page.
    DisposableEffect(pagerState.settledPage, pagerState.isScrollInProgress) {
        if (!pagerState.isScrollInProgress) {
            doOnPageSettled()
        }
        onDispose { }
    }
    // Moves the pager when the state picks a page. For example, pageIndex going from 0 to 3
    // animates to page 3, and the check skips the call when the pager already shows that page.
    LaunchedEffect(homeContentUiState.pageIndex) {
        if (pagerState.currentPage != homeContentUiState.pageIndex) {
            pagerState.animateScrollToPage(homeContentUiState.pageIndex)
        }
    }
    // Keyed on the requested page index, so a second request for the same page runs again only if
    // the value changed in between, for example back to null. A null value or an index outside the
    // tab list does nothing and sends no finish action.
    LaunchedEffect(homeContentUiState.pageScrollToTopIndex) {
        val page = homeContentUiState.pageScrollToTopIndex ?: return@LaunchedEffect
        val tab = homeContentUiState.pages.getOrNull(page) ?: return@LaunchedEffect
        when (tab) {
            is HomeTab.Community -> communityLazyListState.animateScrollToItem(0)
            is HomeTab.GroupTalk -> groupTalkPortalScreenState.scrollToTop()
            is HomeTab.Prompt -> promptLazyListState.animateScrollToItem(0)
            is HomeTab.Pickup -> Unit
            is HomeTab.RealMind -> realMindRecommendScrollState.animateScrollToTop()
            is HomeTab.SearchGrouping -> searchGroupingScreenState.scrollToTop()
            is HomeTab.SearchNormal -> searchNormalScreenState.scrollToTop()
            is HomeTab.ShotDate -> Unit
        }
        // Sent after the scroll completes, and immediately for Pickup and ShotDate, which have no
        // scroll state here. If a new key cancels the effect mid-scroll, the suspended scroll
        // throws cancellation and this line is not reached.
        doOnFinishScrollToTop()
    }
    // Sends ShowTutorial on first composition if the tutorial is pending, and again each time
    // shouldShowTutorial turns true; a change back to false restarts the effect but sends
    // nothing.
    DisposableEffect(homeContentUiState.shouldShowTutorial) {
        if (homeContentUiState.shouldShowTutorial) {
            doOnActionPending()
        }
        onDispose { }
    }
}

/**
 * Shows the logo image aligned to the start inside the given padding, 28dp tall with
 * ContentScale.Fit so it keeps its proportions.
 */
@Composable
private fun Header(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    Surface(modifier = modifier) {
        Row(
            modifier = Modifier.padding(contentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.home_header_logo),
                contentDescription = stringResource(R.string.home_header_logo_description),
                modifier = Modifier.height(28.dp),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * Wraps the shared ScrollableTabRow with one TabItem per tab, each click reporting its own index,
 * plus a custom indicator and an empty divider. The row's horizontal scrollState is remembered by
 * default and can be passed in to control it from outside.
 */
@Composable
private fun TabRow(
    edgePadding: Dp,
    selectedTabIndex: Int,
    onTabClick: (Int) -> Unit,
    tabs: ImmutableList<HomeTab>,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
) {
    Surface(modifier = modifier) {
        // containerColor comes from the theme surface and contentColor from the current content
        // color, so the row matches the Surface around it.
        ScrollableTabRow(
            selectedTabIndex = selectedTabIndex,
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = LocalContentColor.current,
            edgePadding = edgePadding,
            scrollState = scrollState,
            indicator = {
                TabIndicator(selectedTabIndex = selectedTabIndex, height = 4.dp)
            },
            divider = {},
            tabs = {
                tabs.forEachIndexed { index, tab ->
                    TabItem(
                        selected = index == selectedTabIndex,
                        tab = tab,
                        onClick = { onTabClick(index) },
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Draws one tab label with an optional badge dot, and animates the label color between
 * TabSelectedColor and TabUnselectedColor whenever selected changes.
 */
@Composable
private fun TabItem(
    selected: Boolean,
    tab: HomeTab,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val textColor by animateColorAsState(
        targetValue = if (selected) TabSelectedColor else TabUnselectedColor,
        label = "MarkerItemTextColorAnimation",
    )
    // Read once per tab value; a new tab that is not equal to the old one makes it read the badge
    // again.
    val badge = remember(tab) { tab.badge }

    // clip comes before clickable so the press ripple is confined to the rounded top corners, and
    // Role.Tab tells accessibility services the element is a tab.
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
            .clickable(
                onClickLabel = null,
                role = Role.Tab,
                onClick = onClick,
            ),
    ) {
        BadgedBox(
            badge = {
                if (badge != HomeTab.Badge.None) {
                    // Any badge other than None shows the same plain dot, because no count or text
                    // is passed.
                    Badge()
                }
            },
            modifier = Modifier.padding(12.dp),
        ) {
            Text(
                text = tab.title,
                color = textColor,
            )
        }
    }
}

/**
 * Draws the selection bar under the selected tab.
 */
@Composable
private fun TabIndicatorScope.TabIndicator(
    selectedTabIndex: Int,
    height: Dp,
) {
    // tabIndicatorOffset places the box at the selected tab and, with matchContentSize false,
    // gives it the tab's full width. fillMaxWidth and height then make a bar that wide and, with
    // the 4dp passed by TabRow, 4dp tall, which drawBehind fills with a rounded rect of 2dp corner
    // radius.
    Box(
        modifier = Modifier
            .tabIndicatorOffset(selectedTabIndex, matchContentSize = false)
            .drawBehind {
                // Pill shape: corner radius is half of the indicator height.
                drawRoundRect(
                    color = TabSelectedColor,
                    cornerRadius = CornerRadius(size.height / 2f),
                )
            }
            .fillMaxWidth()
            .height(height),
    )
}
