/*
 * Shows a heading text and, below it, a tabbed pager of badge pages built from the given UI state.
 * ProfileStatusBadgeInfoScreen lays out the surface and heading and passes the whole state to
 * BadgePager. BadgePager keeps one pager state that both the tab row and the horizontal pager use,
 * so tapping a tab and swiping stay in step. A button click on a page is reported upward as that
 * page's index.
 */
package jp.garrator.android.pairs.profile.presentation.compose.screen

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import jp.garrator.android.pairs.profile.domain.ProfileStatusBadgeType
import kotlinx.coroutines.launch
import unnamed.AppTheme
import unnamed.ProfileStatusBadgeInfoScreenUiState
import unnamed.ProfileStatusBadgePage
import unnamed.StringIds

private val displayedBadgeTypes = listOf(
    ProfileStatusBadgeType.Identity,
    ProfileStatusBadgeType.Single,
)

/**
 * Draws the tab row above the swipeable pages; the tab at index i and the page at index i are
 * paired purely by position.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun BadgePager(
    uiState: ProfileStatusBadgeInfoScreenUiState,
    onClickPageButton: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The current page is stored only here: the tab row reads it for selection and for the
    // indicator, and a swipe in the pager changes it.
    val pagerState = rememberPagerState()
    // Tab clicks happen outside composition, so this scope is needed to launch the suspending
    // pager call; it is cancelled when BadgePager leaves composition.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = modifier
    ) {
        // pagerTabIndicatorOffset moves the indicator with the pager's scroll position instead of
        // jumping only when the current page changes.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = MaterialTheme.colors.onSurface,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                    color = MaterialTheme.colors.onSurface,
                )
            }
        ) {
            // Each tab passes its own index to the pager, so tapping the second tab passes 1. The
            // tint is Unspecified, so icons keep their own colours.
            uiState.tabs.forEachIndexed { i, badge ->
                Tab(
                    selected = pagerState.currentPage == i,
                    onClick = { coroutineScope.launch { pagerState.animateScrollToPage(i) } },
                    icon = {
                        Icon(
                            imageVector = ImageVector.vectorResource(badge.iconRes),
                            contentDescription = null,
                            tint = Color.Unspecified,
                        )
                    }
                )
            }
        }

        // animateContentSize smooths height changes between pages of different height. Top
        // alignment keeps shorter pages at the top.
        HorizontalPager(
            count = uiState.pages.size,
            modifier = Modifier.animateContentSize(),
            state = pagerState,
            verticalAlignment = Alignment.Top,
        ) { pageIndex ->
            ProfileStatusBadgePage(
                uiModel = uiState.pages[pageIndex],
                onClickButton = { onClickPageButton(pageIndex) },
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(top = 24.dp, bottom = 48.dp),
            )
        }
    }
}

@Composable
fun ProfileStatusBadgeInfoScreen(
    uiState: ProfileStatusBadgeInfoScreenUiState,
    modifier: Modifier = Modifier,
    onClickPageButton: (Int) -> Unit
) {
    Surface(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.padding(top = 40.dp)
        ) {
            Text(
                text = stringResource(StringIds.yh),
                modifier = Modifier.padding(horizontal = 24.dp),
                style = AppTheme.typography.body1
            )

            Spacer(modifier = Modifier.size(12.dp))

            // With an empty tab list the pager is never composed, and only the heading shows.
            if (uiState.tabs.isNotEmpty()) {
                BadgePager(uiState, onClickPageButton)
            }
        }
    }
}
