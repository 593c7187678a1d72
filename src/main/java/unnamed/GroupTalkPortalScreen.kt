/*
 * Renders a list of group talk rooms with a floating create button at the bottom and a
 * pull-to-refresh indicator at the top. Room rows come from groupTalkItems, and every click is
 * forwarded as a GroupTalkRoomListAction through onUiAction. Refresh is a two-way handshake: a
 * pull that sets the refresh state's isRefreshing sends ClickReload, and once uiState stops
 * reporting a refresh, the indicator is ended.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.group_talk.presentation.room_list.groupTalkItems

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupTalkPortalScreen(
    uiState: ReactionTimeUiStates,
    onUiAction: (GroupTalkRoomListAction) -> Unit,
    state: GroupTalkPortalScreenState,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    // Sizes the trailing spacer and stays at 0.dp until the button is first laid out, so the first
    // frame has no gap under the list.
    var listTopPaddingDp by remember { mutableStateOf(0.dp) }

    Surface(modifier = modifier) {
        // Connecting nestedScroll here lets overscroll at the top of the list drive the pull
        // gesture of the refresh state.
        Box(
            Modifier
                .fillMaxSize()
                .nestedScroll(state.pullToRefreshState.nestedScrollConnection)
        ) {
            LazyColumn(
                state = state.lazyListState,
                modifier = Modifier
                    .fillMaxSize()
            ) {
                groupTalkItems(
                    uiState = uiState,
                    onUiAction = onUiAction
                )

                // Added as the last item, so the gap follows the final room. For example, a
                // 48dp-tall button gives 48 + 32 = 80dp of space.
                item {
                    Spacer(modifier = Modifier.height(listTopPaddingDp))
                }
            }

            ActionButton(
                onClick = {
                    onUiAction(GroupTalkRoomListAction.ClickCreateTalk)
                },
                text = uiState.title()?.asString(),
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomCenter)
                    .onGloballyPositioned {
                        // Keeps the last list items reachable above the floating button
                        with(density) { listTopPaddingDp = it.size.height.toDp() + 32.dp }
                    }
            )

            PullToRefreshContainer(
                state = state.pullToRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = AppTheme.colors.pullToRefreshContainer,
                contentColor = AppTheme.colors.pullToRefreshContent
            )
        }
    }

    // Keyed on the indicator's flag, so the effect reruns only when the flag flips. Only the flip
    // to true sends ClickReload; the flip back to false does nothing.
    DisposableEffect(state.pullToRefreshState.isRefreshing) {
        if (state.pullToRefreshState.isRefreshing) {
            onUiAction(GroupTalkRoomListAction.ClickReload)
        }
        onDispose { }
    }

    // Also runs on first composition, so endRefresh is called once at start whenever uiState is
    // not refreshing. Afterwards, uiState turning false is what closes a pull started above.
    DisposableEffect(uiState.isRefreshing()) {
        if (!uiState.isRefreshing()) {
            state.pullToRefreshState.endRefresh()
        }
        onDispose { }
    }
}

@Composable
private fun ActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String? = null
) {
    // All four states share one value, so the button keeps the same shadow when pressed, focused
    // or hovered.
    val elevation = ButtonDefaults.elevation(
        defaultElevation = 8.dp,
        pressedElevation = 8.dp,
        focusedElevation = 8.dp,
        hoveredElevation = 8.dp,
    )
    PrimaryButton(
        onClick = onClick,
        modifier = modifier,
        elevation = elevation
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
        ) {
            // Both texts align by baseline, so the label and the smaller caption sit on one line
            // despite their different styles.
            Text(
                text = stringResource(StringIds.actionButtonLabel),
                modifier = Modifier.alignByBaseline(),
                maxLines = 1
            )
            // Null and "" both skip the caption, leaving only the fixed label.
            if (!text.isNullOrEmpty()) {
                Text(
                    text = text,
                    modifier = Modifier.alignByBaseline(),
                    maxLines = 1,
                    style = AppTypographyTheme.typography.caption
                )
            }
        }
    }
}
