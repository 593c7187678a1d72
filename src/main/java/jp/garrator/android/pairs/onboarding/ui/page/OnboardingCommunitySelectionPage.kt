/*
 * Renders an onboarding page where the user picks communities from categorized tabs: a background,
 * a title block, and a content area driven by TabsUiState. In the ideal state, one PagerState is
 * shared by the tab row and the horizontal pager. Tapping a tab scrolls the pager, and swiping the
 * pager moves the tab indicator. Each pager page is a three-column grid of square tiles, and each
 * tile shows its position in the shared selected list as a numbered badge. Clicks only go upward
 * through onSelectCommunity, so the caller must supply a new uiState for any change in selection
 * to appear.
 */
package jp.garrator.android.pairs.onboarding.ui.page

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.accompanist.pager.pagerTabIndicatorOffset
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.core.ui.compose.CachedAnimatedVisibility
import jp.garrator.android.pairs.core.ui.compose.Loading
import kotlinx.coroutines.launch
import unnamed.AppColors
import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.ColorPalette
import unnamed.OnboardingCommunitySelectionItemUiState
import unnamed.ImmutableList2
import unnamed.OnboardingCommunityBackground
import unnamed.RetryToast
import unnamed.StringResources
import unnamed.TabItem
import unnamed.TabsUiState
import unnamed.only
import unnamed.plus
import unnamed.toImmutableList2

/**
 * Entry point of the page. The top and horizontal parts of contentPadding are applied to the
 * column, while the bottom part travels down to the grid or the error box.
 */
@Composable
internal fun OnboardingCommunitySelectionPage(
    uiState: TabsUiState,
    onSelectCommunity: (OnboardingCommunitySelectionItemUiState) -> Unit,
    onRetry: () -> Unit,
    onShowScreen: (EventAttributeScreen) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
    // Reading the callback through rememberUpdatedState lets the one-shot effect below call the
    // newest lambda without restarting when the caller passes a different one.
    val latestOnShowScreen by rememberUpdatedState(onShowScreen)
    // Keyed on Unit, so the screen event fires once each time the page enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        latestOnShowScreen(EventAttributeScreen.ONBOARDING_COMMUNITY_SELECT)
    }

    Box(
        modifier = modifier
    ) {
        // Declared first inside the Box, so it is drawn beneath the title and the content.
        OnboardingCommunityBackground(
            modifier = Modifier.fillMaxSize()
        )

        Column(
            modifier = Modifier
                .padding(contentPadding.only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal))
        ) {
            Title(modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(32.dp))
            // The bottom part of the content padding is applied by the grid itself
            OnboardingCommunityChooseContent(
                uiState = uiState,
                onSelectCommunity = onSelectCommunity,
                onRetryFetch = onRetry,
                contentPadding = contentPadding.only(WindowInsetsSides.Bottom)
            )
        }
    }
}

/**
 * Chooses what fills the area under the title from the variant of uiState; NoneState draws nothing
 * at all.
 */
@Composable
private fun OnboardingCommunityChooseContent(
    uiState: TabsUiState,
    onSelectCommunity: (OnboardingCommunitySelectionItemUiState) -> Unit,
    onRetryFetch: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues()
) {
    when (uiState) {
        is TabsUiState.NoneState -> Unit
        is TabsUiState.IdealState -> {
            // The page count is read through a lambda from the current tab list. Because this
            // state is remembered inside the IdealState branch, switching to loading or error and
            // back creates a new state that starts on the first page.
            val pagerState = rememberPagerState { uiState.tabs.size }

            Column(
                modifier = modifier
            ) {
                // Both children get the same pagerState, which is what keeps the tab highlight and
                // the visible page in step.
                CommunityCategoryGroupTabs(
                    categories = uiState.tabs.map { it.categoryName }.toImmutableList2(),
                    pagerState = pagerState
                )
                CommunityPager(
                    tabs = uiState,
                    onSelectCommunity = onSelectCommunity,
                    pagerState = pagerState,
                    contentPadding = contentPadding
                )
            }
        }

        is TabsUiState.LoadingState -> Loading()
        is TabsUiState.ErrorState -> {
            // In the error state only the bottom padding reaches this box, and the retry toast is
            // centered in the remaining space.
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                contentAlignment = Alignment.Center
            ) {
                RetryToast(onRetry = onRetryFetch)
            }
        }
    }
}

/**
 * Three centered lines: title, subtitle and a dimmed description, with fixed gaps of 2dp and 16dp
 * between them.
 */
@Composable
private fun Title(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = StringResources.community_selection_title),
            textAlign = TextAlign.Center,
            style = AppTypography.typography.titleLarge
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = stringResource(id = StringResources.community_selection_subtitle, 3),
            textAlign = TextAlign.Center,
            style = AppTypography.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = StringResources.community_selection_description),
            color = LocalContentColor.current.copy(alpha = 0.7f),
            textAlign = TextAlign.Center,
            style = AppTypography.typography.bodyMedium
        )
    }
}

/**
 * The tab row is driven entirely by pagerState. The selected tab is the pager's current page, and
 * the indicator is positioned from the pager's scroll offset, so it slides while the user swipes.
 * The empty divider removes the default line under the row.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CommunityCategoryGroupTabs(
    categories: ImmutableList2<String>,
    modifier: Modifier = Modifier,
    pagerState: PagerState = rememberPagerState { categories.size },
    enabled: Boolean = true
) {
    // animateScrollToPage is a suspend function, so clicks launch it in a scope tied to this
    // composable; leaving composition cancels an animation in progress.
    val scope = rememberCoroutineScope()
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = modifier,
        backgroundColor = Color.Transparent,
        indicator = {
            TabRowDefaults.Indicator(
                modifier = Modifier.pagerTabIndicatorOffset(pagerState, it),
                color = AppTheme.colors.primary
            )
        },
        divider = {}
    ) {
        // Tabs are built in list order, so a tab's index is also the pager page it scrolls to.
        categories.forEachIndexed { index, category ->
            val selected = pagerState.currentPage == index
            Tab(
                selected = selected,
                onClick = {
                    scope.launch {
                        pagerState.animateScrollToPage(index)
                    }
                },
                enabled = enabled,
                text = {
                    Text(
                        text = category,
                        style = LocalTextStyle.current.merge(
                            (if (selected) AppTypography.typography.labelLarge else AppTypography.typography.labelMedium)
                                .copy(lineBreak = LineBreak.Heading)
                        )
                    )
                },
                selectedContentColor = AppTheme.colors.primary,
                unselectedContentColor = AppTheme.colors.onSurface.copy(alpha = 0.7f)
            )
        }
    }
}

/**
 * Each page renders the grid for the tab at its own index. This index is always in range because
 * the page count comes from the same tabs list.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CommunityPager(
    tabs: TabsUiState.IdealState,
    onSelectCommunity: (OnboardingCommunitySelectionItemUiState) -> Unit,
    modifier: Modifier = Modifier,
    pagerState: PagerState = rememberPagerState { tabs.tabs.size },
    contentPadding: PaddingValues = PaddingValues()
) {
    HorizontalPager(
        state = pagerState,
        modifier = modifier
    ) {
        // Every page receives the full selected list, not just the items of its own tab. Badge
        // numbers therefore count selections across all tabs.
        CommunityGrid(
            tab = tabs.tabs[it],
            selected = tabs.selected,
            onSelectCommunity = onSelectCommunity,
            contentPadding = contentPadding
        )
    }
}

/**
 * Three fixed columns with 8dp gaps. The caller's bottom inset is combined with 24dp side padding,
 * 24dp top padding and 8dp bottom padding.
 */
@Composable
private fun CommunityGrid(
    tab: TabItem,
    selected: ImmutableList2<OnboardingCommunitySelectionItemUiState>,
    onSelectCommunity: (OnboardingCommunitySelectionItemUiState) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues()
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier,
        contentPadding = contentPadding + PaddingValues(horizontal = 24.dp) + PaddingValues(
            top = 24.dp,
            bottom = 8.dp
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        userScrollEnabled = true
    ) {
        // Items are keyed by id, so a tile keeps its remembered state, such as its running alpha
        // animation, when the list changes. Compose's lazy grid rejects duplicate keys, so ids
        // must be unique within a tab.
        items(
            items = tab.items,
            key = { item -> item.id }
        ) { item ->
            val selectedIndex = selected.indexOf(item).let { if (it < 0) null else it + 1 }
            // Unselected items stay enabled only while fewer than 10 are selected
            val isEnabled = selectedIndex != null || selected.size < 10
            CommunityItem(
                community = item,
                selectedIndex = selectedIndex,
                isEnabled = isEnabled,
                onClick = { onSelectCommunity(item) }
            )
        }
    }
}

/**
 * One square tile plus an optional badge. The badge is a sibling of the Surface inside a Box, so
 * it is not clipped by the tile's rounded shape.
 */
@Composable
private fun CommunityItem(
    community: OnboardingCommunitySelectionItemUiState,
    selectedIndex: Int?,
    isEnabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val isSelected = selectedIndex != null
    // Alpha animates over 250ms between full and 0.3 whenever isEnabled flips, for example when
    // the tenth item is selected or deselected.
    val enabledOpacity by animateFloatAsState(
        targetValue = if (isEnabled) 1f else 0.3f,
        animationSpec = tween(250),
        label = "enabled opacity"
    )
    Box(modifier = modifier) {
        // Reading enabledOpacity inside the graphicsLayer lambda defers the read to the draw
        // phase, so animation frames redraw the tile without recomposing it. Role.Checkbox
        // describes the tile to accessibility services as a toggle.
        Surface(
            modifier = Modifier
                .aspectRatio(1f)
                .clickable(
                    enabled = isEnabled,
                    role = Role.Checkbox,
                    onClick = onClick
                )
                .graphicsLayer { alpha = enabledOpacity },
            shape = RoundedCornerShape(16.dp),
            color = AppColors.fern,
            contentColor = ColorPalette.white,
            border = if (isSelected) BorderStroke(2.dp, AppTheme.colors.primary) else null
        ) {
            // The image fills the tile and the gradient title is layered over it; the order of
            // these two calls sets their stacking.
            Box {
                CommunityImage(community.imageUrl, Modifier.fillMaxSize())
                CommunityTitle(community.title, Modifier.fillMaxSize())
            }
        }
        // Visibility is decided by the predicate on selectedIndex, and the badge sits 4dp up and
        // to the left. Because the content receives a nullable value, 0 is substituted when it is
        // null.
        CachedAnimatedVisibility(
            selectedIndex,
            { it != null },
            modifier = Modifier.offset(x = (-4).dp, y = (-4).dp),
            enter = fadeIn(tween(250)) + scaleIn(tween(250)),
            exit = fadeOut(tween(200)) + scaleOut(tween(200))
        ) { order ->
            CommunitySelectionOrder(
                order = order ?: 0
            )
        }
    }
}

/**
 * The image is cropped to fill the square tile and crossfades in once loaded. It has no content
 * description because the title text over it names the community.
 */
@Composable
private fun CommunityImage(url: String, modifier: Modifier = Modifier) {
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(url).crossfade(true).build(),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

/**
 * The gradient is transparent down to 41% of the tile height, reaches 47% black at 58% and fully
 * opaque at 84%. This gives the bottom-aligned title, in the Surface's white content color, a dark
 * backdrop.
 */
@Composable
private fun CommunityTitle(title: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(
                brush = Brush.verticalGradient(
                    0.41f to Color.Black.copy(alpha = 0f),
                    0.58f to Color.Black.copy(alpha = 0.47f),
                    0.84f to Color.Black.copy(alpha = 1f)
                )
            ),
        contentAlignment = Alignment.BottomCenter
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = AppTypography.typography.titleSmall.copy(lineBreak = LineBreak.Heading)
        )
    }
}

/**
 * Font size, letter spacing and line height are given in dp and converted to sp with the current
 * density. This cancels the user's font scale, so the number keeps the same size and stays inside
 * the fixed 24dp circle.
 */
@Composable
private fun CommunitySelectionOrder(order: Int, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(24.dp)
            .background(AppTheme.colors.primary, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = order.toString(),
            color = Color.White,
            maxLines = 1,
            minLines = 1,
            style = TextStyle(
                fontSize = with(LocalDensity.current) { 14.dp.toSp() },
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                letterSpacing = with(LocalDensity.current) { 0.dp.toSp() },
                lineHeight = with(LocalDensity.current) { 18.5.dp.toSp() }
            )
        )
    }
}
