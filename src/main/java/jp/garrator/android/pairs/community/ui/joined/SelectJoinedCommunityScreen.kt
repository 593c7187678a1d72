/*
 * Shows three lists of communities as category tabs (Hobby, LifeStyle, Value) above a horizontal
 * pager, with a top bar and an optional subtitle. SelectJoinedCommunityScreen keeps one pager
 * state that both the TabRow and the HorizontalPager read. Tapping a tab animates the pager, and
 * swiping the pager moves the tab highlight. Each page draws its list through Communities, which
 * shows either a centered message or the shared grid. Click callbacks pass through unchanged, and
 * only the empty action is tagged with the matching CommunityCategoryGroup.
 */
package jp.garrator.android.pairs.community.ui.joined

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.value.CommunityCategoryGroup
import kotlinx.coroutines.launch
import unnamed.CommunityGridItemUiState
import unnamed.ImmutableList2
import unnamed.StringIds
import unnamed.AppTheme
import unnamed.TopBar
import jp.garrator.android.pairs.community.ui.common.CommunityLazyVerticalGrid

/**
 * Picks one of two layouts from the list size, and both fill the given modifier's bounds. The
 * empty branch draws only text and wires up none of the callbacks.
 */
@Composable
private fun Communities(
    communities: ImmutableList2<CommunityGridItemUiState>,
    modifier: Modifier = Modifier,
    onCommunityClick: (communityId: Long) -> Unit = {},
    onCommunityLongClick: (communityId: Long) -> Unit = {},
    onEmptyAction: () -> Unit = {},
) {
    // An empty list always takes the text branch, so this function never hands the grid an empty
    // list.
    if (communities.isEmpty()) {
        Box(
            modifier = modifier.fillMaxSize(),
        ) {
            Text(
                text = stringResource(StringIds.joined_communities_empty),
                modifier = Modifier.align(Alignment.Center),
                color = AppTheme.colors.secondaryText,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.bodyLarge,
            )
        }
    } else {
        // Arguments are positional, and both click callbacks have type (Long) -> Unit. If the
        // grid's parameters were reordered, the callbacks would be silently swapped with no
        // compile error.
        CommunityLazyVerticalGrid(
            communities,
            modifier.fillMaxSize(),
            onCommunityClick,
            onCommunityLongClick,
            onEmptyAction,
        )
    }
}

/**
 * The three lists map to pages by CommunityCategory order: hobby, lifestyle, then value. A null
 * subtitle only changes the spacing above the tabs.
 */
@Composable
fun SelectJoinedCommunityScreen(
    title: String,
    subtitle: String?,
    hobbyCommunities: ImmutableList2<CommunityGridItemUiState>,
    lifeStyleCommunities: ImmutableList2<CommunityGridItemUiState>,
    valueCommunities: ImmutableList2<CommunityGridItemUiState>,
    modifier: Modifier = Modifier,
    onCloseAction: () -> Unit = {},
    onGroupCommunityClick: (communityId: Long) -> Unit = {},
    onValueCommunityClick: (communityId: Long) -> Unit = {},
    onCategoryGroupSelected: (CommunityCategoryGroup) -> Unit = {},
) {

    // The page count comes from the enum size, so page index equals enum ordinal. Adding an entry
    // adds a page and also needs new branches in both when expressions below.
    val pagerState = rememberPagerState(pageCount = { CommunityCategory.entries.size } )
    // Needed because animateScrollToPage is a suspend function. The scope is tied to this
    // composition, so a running animation is cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    Scaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                onBack = onCloseAction,
                title = title,
            )
        },
    ) { innerPadding ->

        Column(
            modifier = Modifier
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With a subtitle, there is 16dp of space above it and 16dp below it. Without one,
            // there is a single 8dp gap before the tabs.
            if (subtitle != null) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .padding(horizontal = 24.dp),
                    style = AppTheme.typography.titleMedium,
                )
                Spacer(modifier = Modifier.height(16.dp))
            } else {
                Spacer(modifier = Modifier.height(8.dp))
            }

            // currentPage changes while the user swipes, so the highlighted tab follows the pager
            // without any separate selection state.
            TabRow(selectedTabIndex = pagerState.currentPage) {
                CommunityCategory.entries.forEach { category ->
                    val selected = pagerState.currentPage == category.ordinal
                    Tab(
                        selected = selected,
                        onClick = {
                            scope.launch {
                                // Each tap launches its own coroutine in the composition scope and
                                // scrolls to the tapped category's ordinal.
                                pagerState.animateScrollToPage(category.ordinal)
                            }
                        },
                        modifier = Modifier.height(40.dp),
                        unselectedContentColor = AppTheme.colors.secondaryText,
                    ) {
                        // The when over the enum is exhaustive, so a new category will not compile
                        // until it gets a label.
                        Text(
                            when (category) {
                                CommunityCategory.Hobby -> {
                                    stringResource(StringIds.community_category_hobby)
                                }
                                CommunityCategory.LifeStyle -> {
                                    stringResource(StringIds.community_category_lifestyle)
                                }
                                CommunityCategory.Value -> {
                                    stringResource(StringIds.community_category_value)
                                }
                            },
                            style = if (selected) {
                                AppTheme.typography.titleSmall
                            } else {
                                AppTheme.typography.bodyMedium
                            }
                        )
                    }
                }
            }
            HorizontalPager(
                state = pagerState,
            ) { page ->
                val category = CommunityCategory.entries.first { it.ordinal == page }
                // page is always between 0 and entries.size - 1, so the ordinal lookup always
                // finds exactly one entry. For example, page 2 resolves to Value.
                when (category) {
                    CommunityCategory.Hobby -> {
                        // All three pages share the same click and long-click handlers. Only the
                        // list and the group passed to onCategoryGroupSelected differ between
                        // pages.
                        Communities(
                            communities = hobbyCommunities,
                            modifier = Modifier.fillMaxSize(),
                            onCommunityClick = onGroupCommunityClick,
                            onCommunityLongClick = onValueCommunityClick,
                            onEmptyAction = { onCategoryGroupSelected(CommunityCategoryGroup.Hobby) },
                        )
                    }
                    // The enum entry LifeStyle maps to the group Lifestyle, and the names are
                    // spelled differently.
                    CommunityCategory.LifeStyle -> {
                        Communities(
                            communities = lifeStyleCommunities,
                            modifier = Modifier.fillMaxSize(),
                            onCommunityClick = onGroupCommunityClick,
                            onCommunityLongClick = onValueCommunityClick,
                            onEmptyAction = { onCategoryGroupSelected(CommunityCategoryGroup.Lifestyle) },
                        )
                    }
                    // The enum entry Value maps to the group Values, so the names do not match
                    // one-to-one.
                    CommunityCategory.Value -> {
                        Communities(
                            communities = valueCommunities,
                            modifier = Modifier.fillMaxSize(),
                            onCommunityClick = onGroupCommunityClick,
                            onCommunityLongClick = onValueCommunityClick,
                            onEmptyAction = { onCategoryGroupSelected(CommunityCategoryGroup.Values) },
                        )
                    }
                }
            }
        }
    }
}
