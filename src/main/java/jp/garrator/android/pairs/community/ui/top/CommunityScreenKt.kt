/*
 * Builds the community top screen as one LazyColumn whose items depend on TopUiState: a loading
 * item for None, and for Ideal a header (the search box alone or inside the pickup section), daily
 * pickup, joined communities, categorized sections, a two-column category grid and a create
 * footer. Every user interaction leaves only through the single onUiAction callback as a
 * TopAction2 value, and the composables here keep only UI state such as the button offset. The
 * LazyListState given to CommunityScreen is shared with the floating discover button. That button
 * reads it through isShowDisplay to slide in once the header item is half scrolled away and to
 * slide out when the user returns to the top.
 */
package jp.garrator.android.pairs.community.ui.top

import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.community.R
import jp.garrator.android.pairs.community.ui.pickup.CommunityPickupSection
import jp.garrator.android.pairs.core.ui.compose.v3.Loading
import kotlin.math.roundToInt
import unnamed.AppTheme
import unnamed.CampaignParticipant
import unnamed.CommunityCategorizedSection
import unnamed.CommunityCategoryItem
import unnamed.CommunityDailyPickupSection
import unnamed.CreateFooter
import unnamed.TopDiscoverButton
import unnamed.fillToSize
import unnamed.joinedSection

/**
 * Shared by the search box's shadow and clip so both follow the same 8dp rounded corners.
 */
private val searchBoxCornerSize = RoundedCornerShape(8.dp)
/**
 * Used both as padding around the discover button and, in pixels, as the extra distance in its
 * hide offset, so changing it changes both.
 */
private val textPaddingDp = 16.dp

/**
 * The column stays full width and centers the search box; when showSearch is false it has no
 * children, so the header item takes up only the padding the caller gives it.
 */
@Composable
private fun TopContent(
    showSearch: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (showSearch) {
            SearchBox(
                onClick = onClick,
                icon = ImageVector.vectorResource(R.drawable.ic_search),
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 24.dp),
            )
        }
    }
}

/**
 * Every cell, filled or empty, gets weight 1, so the row's width is split evenly between its
 * entries with 8dp gaps; with two entries each takes half of the width minus 4dp.
 */
@Composable
private fun CategoryGridRow(
    onUiAction: (Long) -> Unit,
    list: Iterable<CampaignParticipant?>,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
    ) {
        for (item in list) {
            // Empty cells keep the remaining items aligned to the grid
            if (item == null) {
                Box(
                    modifier = Modifier.weight(1f),
                )
            } else {
                CommunityCategoryItem(
                    item = item,
                    modifier = Modifier.weight(1f),
                    onClickItem = onUiAction,
                )
            }
        }
    }
}

/**
 * All four elevation states are 8dp, so the shadow stays the same when the button is pressed,
 * focused or hovered.
 */
@Composable
private fun CommunityDiscoverButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    TopDiscoverButton(
        onClick = onClick,
        modifier = modifier,
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 8.dp,
            pressedElevation = 8.dp,
            focusedElevation = 8.dp,
            hoveredElevation = 8.dp,
        ),
    ) {
        Text(text = stringResource(R.string.community_discover))
    }
}

@Composable
private fun CommunityDiscoverButtonContainer(
    state: LazyListState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // derivedStateOf turns the scroll position, which changes on every frame, into a Boolean, so
    // this composable recomposes only when visibility flips rather than on each scrolled pixel.
    val showDisplay by remember {
        derivedStateOf { state.isShowDisplay() }
    }
    // Offset that moves the button out of view while it is hidden
    var buttonWidth by remember {
        // Before the first layout pass the hide offset is taken as 180dp in pixels, e.g. 360 px at
        // density 2, so the button can start hidden before its real size is known.
        mutableStateOf(IntOffset(0, with(density) { 180.dp.toPx() }.roundToInt()))
    }
    // Animates between zero, meaning visible, and the hide offset whenever showDisplay flips or
    // the measured offset changes.
    val offsetX = animateIntOffsetAsState(
        targetValue = if (showDisplay) IntOffset.Zero else buttonWidth,
        label = "offset",
    )

    // The padding rounded to whole pixels, so it can be added to the integer layout size below.
    val pxOffset = with(density) { textPaddingDp.toPx() }.roundToInt()

    // The lambda form of offset reads the animated value during placement, so animation frames
    // move the button without recomposing it; because offset comes before padding, the padding
    // moves with the button.
    CommunityDiscoverButton(
        onClick = onClick,
        modifier = modifier
            .offset { offsetX.value }
            .padding(textPaddingDp)
            .onGloballyPositioned { coordinates ->
                val size = coordinates.size
                // These coordinates lie inside the padding, so the size excludes it and pxOffset
                // is added back; e.g. a 300 px wide button at density 2 gives y = 300 + 32 = 332.
                // x stays 0, so the button only moves vertically.
                buttonWidth = IntOffset(
                    x = 0,
                    y = size.width + pxOffset,
                )
            },
    )
}

/**
 * Returns true once the first item is scrolled out of view or more than half of it is scrolled
 * past. With a 600 px first item, a scroll offset of 301 shows the button and 300 keeps it hidden.
 * When no item is laid out, as with an empty list, it returns false.
 */
private fun LazyListState.isShowDisplay(): Boolean {
    if (firstVisibleItemIndex == 0) {
        val firstItem = layoutInfo.visibleItemsInfo.firstOrNull() ?: return false
        return firstItem.index == 0 && firstVisibleItemScrollOffset > firstItem.size / 2
    }

    return true
}

@Composable
internal fun CommunityScreen(
    uiState: TopUiState,
    onUiAction: (TopAction2) -> Unit,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(),
    state: LazyListState = rememberLazyListState(),
) {
    Surface(
        modifier = modifier,
    ) {
        Box {
            // The top inset is left out of contentPadding and added inside the first item, so that
            // item itself fills the inset area instead of empty list padding. Start, end and
            // bottom insets stay as list padding, with start and end resolved for the current
            // layout direction.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = state,
                contentPadding = PaddingValues(
                    start = paddingValues.calculateStartPadding(LocalLayoutDirection.current),
                    top = 0.dp,
                    end = paddingValues.calculateEndPadding(LocalLayoutDirection.current),
                    bottom = paddingValues.calculateBottomPadding(),
                ),
            ) {
                when (uiState) {
                    is TopUiState.None -> {
                        item {
                            // padding is given a single value here, so the top inset plus 48dp is
                            // applied on every side, not only at the top.
                            Loading(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(paddingValues.calculateTopPadding() + 48.dp),
                            )
                        }
                    }

                    is TopUiState.Ideal -> {
                        // Without pickups the header is TopContent alone; with them TopContent is
                        // passed as the pickup section's content. Either way the header is item 0,
                        // the item that isShowDisplay measures.
                        if (uiState.pickupList.isNullOrEmpty()) {
                            item {
                                TopContent(
                                    showSearch = uiState.showSearch,
                                    onClick = { onUiAction(TopAction2.OpenDiscover) },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = paddingValues.calculateTopPadding()),
                                )
                            }
                        } else {
                            item {
                                CommunityPickupSection(
                                    items = uiState.pickupList,
                                    onClickJoin = { onUiAction(TopAction2.JoinPickupCommunity(it)) },
                                    onClickItem = { onUiAction(TopAction2.OpenDetailFromPickup(it)) },
                                    modifier = Modifier.fillMaxWidth(),
                                ) {
                                    TopContent(
                                        showSearch = uiState.showSearch,
                                        onClick = { onUiAction(TopAction2.OpenDiscover) },
                                        modifier = Modifier.padding(
                                            top = paddingValues.calculateTopPadding(),
                                            bottom = 12.dp,
                                        ),
                                    )
                                }
                            }
                        }

                        // Emitted only when a daily pickup exists; taps report its id, and deep
                        // links are forwarded unchanged.
                        if (uiState.dailyPickup != null) {
                            item {
                                CommunityDailyPickupSection(
                                    uiState.dailyPickup,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(24.dp, 36.dp),
                                    onIdClick = { id ->
                                        onUiAction(TopAction2.OpenDetailFromDailyPickup(id))
                                    },
                                    onTextClick = { deeplink ->
                                        onUiAction(TopAction2.Deeplink(deeplink))
                                    },
                                )
                            }
                        }
                        // The joined section is capped at 400dp tall. Its see-all action carries
                        // the current user's id and nickname, and item taps carry both id and
                        // position.
                        if (!uiState.joinedList.isNullOrEmpty()) {
                            item {
                                joinedSection(
                                    uiState.joinedList,
                                    onClickSeeAll = {
                                        onUiAction(
                                            TopAction2.OpenMeJoinedAll(
                                                uiState.meUserId,
                                                uiState.meNickname,
                                            ),
                                        )
                                    },
                                    onClickCommunity = { id, index ->
                                        onUiAction(
                                            TopAction2.OpenDetailFromJoined(
                                                id,
                                                index,
                                            ),
                                        )
                                    },
                                    modifier = Modifier
                                        .heightIn(max = 400.dp)
                                        .padding(vertical = 16.dp),
                                )
                            }
                        }
                        // Sections are keyed by type, so each type may appear only once, because
                        // LazyColumn rejects duplicate keys. The callbacks capture section.type so
                        // every action names the section it came from.
                        items(
                            count = uiState.categorizedList.size,
                            key = { index -> uiState.categorizedList[index].type },
                            contentType = { null },
                        ) { index ->
                            val section = uiState.categorizedList[index]
                            CommunityCategorizedSection(
                                title = section.title,
                                items = section.items,
                                onClickMore = {
                                    onUiAction(TopAction2.OpenCategorizedTypeAll(section.type))
                                },
                                onClickItem = { id, i ->
                                    onUiAction(
                                        TopAction2.OpenDetailFromCategorized(
                                            id,
                                            section.type,
                                            i,
                                        ),
                                    )
                                },
                                onClickItemJoin = {
                                    onUiAction(
                                        TopAction2.JoinCategorizedCommunity(
                                            it,
                                            section.type,
                                        ),
                                    )
                                },
                                modifier = Modifier.padding(vertical = 16.dp),
                            )
                        }

                        if (uiState.categoryList.isNotEmpty()) {
                            // Separates the grid from the sections above, and only when the grid
                            // has categories.
                            item { Spacer(Modifier.height(16.dp)) }

                            // Categories go two per row: five categories give chunks of 2, 2 and
                            // 1. Each row is keyed by its ids joined with a dash, e.g. ids 3 and 7
                            // give "3-7", so the keys must stay unique across the whole list. Each
                            // chunk passes through fillToSize with size 2, and CategoryGridRow
                            // draws any null entry as an empty cell with equal weight.
                            val chunks = uiState.categoryList.chunked(2)
                            items(
                                count = chunks.size,
                                key = { index -> chunks[index].joinToString("-") { it.id.toString() } },
                                contentType = { null },
                            ) { index ->
                                CategoryGridRow(
                                    onUiAction = {
                                        onUiAction(TopAction2.OpenCategoryDetail(it))
                                    },
                                    list = fillToSize(chunks[index], 2),
                                    modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 12.dp),
                                )
                            }
                        }

                        // The create footer is the last item and appears only when the state
                        // allows it.
                        if (uiState.shouldShowCreateButton) {
                            item {
                                CreateFooter(
                                    onClick = { onUiAction(TopAction2.OpenCreate) },
                                )
                            }
                        }
                    }
                }
            }

            // Drawn after the list in the Box, so it sits on top, pinned to the bottom center. It
            // exists only in the Ideal state with search enabled, the same condition that shows
            // the header's search box, and both send OpenDiscover.
            if (uiState is TopUiState.Ideal && uiState.showSearch) {
                CommunityDiscoverButtonContainer(
                    state = state,
                    onClick = {
                        onUiAction(TopAction2.OpenDiscover)
                    },
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            }
        }
    }
}

/**
 * Shadow comes first and uses the same rounded shape as clip. clickable follows clip, so its
 * ripple stays inside the rounded bounds, and the white background is drawn inside the clickable
 * area.
 */
@Composable
private fun SearchBox(onClick: () -> Unit, icon: ImageVector, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .shadow(8.dp, searchBoxCornerSize)
            .clip(searchBoxCornerSize)
            .clickable(onClick = onClick)
            .background(Color.White),
    ) {
        // The first padding argument is horizontal, 10dp, with 8dp vertically. The hint text is
        // cut to one line with an ellipsis.
        Row(
            modifier = Modifier.padding(10.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null, // decorative
                modifier = Modifier.size(22.dp),
                tint = AppTheme.colors.iconSecondary,
            )

            Text(
                text = stringResource(R.string.community_search_hint),
                color = AppTheme.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.bodyMedium,
            )
        }
    }
}
