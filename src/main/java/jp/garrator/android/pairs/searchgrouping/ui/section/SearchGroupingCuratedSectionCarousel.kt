/*
 * Renders one curated partner section as a horizontal carousel: an optional banner first, then
 * partner cards, then a loading footer while more pages exist. Each card reports its measured
 * height into a shared maxCardHeight, and the banner is shown only once that height is known,
 * matching the tallest card. A derived scroll condition sends pagination events, and a flag on the
 * section opens its detail screen. Every user action is forwarded to onUiAction as a
 * SearchGroupingEvent.
 */
package jp.garrator.android.pairs.searchgrouping.ui.section

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.garrator.android.pairs.core.ui.compose.v3.Loading
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingEvent
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingState
import unnamed.PartnerCard
import unnamed.carouselDefaults

@Composable
@Suppress("LongParameterList", "LongMethod")
internal fun SearchGroupingCuratedSectionCarousel(
    section: SearchGroupingState.GroupItem.PartnerSectionItem,
    onUiAction: (SearchGroupingEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()
    // Starts at 0.dp, which keeps the banner out of the list until at least one card has been
    // measured; afterwards it only ever grows.
    val maxCardHeight = remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    // Rebuilt only when section changes, and null when the section has no blockId, in which case
    // opening the detail sends nothing; card taps copy it with their own initialPartnerId.
    val openCuratedDetail =
        remember(section) {
            section.blockId?.let { blockId ->
                SearchGroupingEvent.OpenCuratedDetail(
                    title = section.title,
                    backgroundColor = section.backgroundColor,
                    type = section.type,
                    blockId = blockId,
                    remainingFreeLikeCount = section.remainingFreeLikeCount,
                    initialPartnerId = null,
                )
            }
        }

    // Paging starts once the last visible item is within the last three items of the list.
    val needPaging =
        remember {
            derivedStateOf {
                val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                // The footer item counts toward totalItemsCount, so with 8 partners and no banner
                // the total is 9 and paging is needed once index 7 or 8 is visible.
                lastVisibleItem != null && lastVisibleItem.index > listState.layoutInfo.totalItemsCount - 3
            }
        }

    // rememberUpdatedState lets the effect below call the latest section and onUiAction without
    // restarting when these lambdas change; nothing is sent when blockId is null.
    val doOnPaginateSection by rememberUpdatedState {
        section.blockId?.let { blockId ->
            onUiAction(SearchGroupingEvent.PaginateSection(blockId))
        }
    }

    val openDetailAction by rememberUpdatedState {
        openCuratedDetail?.let { onUiAction(it) }
    }

    val seeMoreAction by rememberUpdatedState {
        onUiAction(SearchGroupingEvent.CuratedSectionDetailOpened)
    }

    LazyRow(
        modifier = modifier.carouselDefaults(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The type check smart-casts section, so bannerItem can be read as non-null inside the
        // item.
        if (section is SearchGroupingState.GroupItem.CuratedItem &&
            section.bannerItem != null &&
            maxCardHeight.value > 0.dp
        ) {
            item {
                AsyncImage(
                    model =
                        ImageRequest.Builder(LocalContext.current)
                            .data(section.bannerItem.imageUrl)
                            .crossfade(true)
                            .build(),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .width(CARD_WIDTH_DEFAULT)
                            .height(maxCardHeight.value)
                            .padding(4.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .clickable(role = Role.Button) {
                                // A banner without a linkUrl still responds to clicks but sends no
                                // event.
                                if (section.bannerItem.deepLink != null) {
                                    onUiAction(
                                        SearchGroupingEvent.OpenCuratedBanner(
                                            bannerItem = section.bannerItem,
                                            blockId = section.blockId,
                                        ),
                                    )
                                }
                            }
                            .background(Color.White),
                    contentScale = ContentScale.Crop,
                )
            }
        }

        // While section.isLocked is true, both card and favorite taps open unlockDeepLink if one
        // is set, instead of the detail screen or a favorite change.
        items(section.partners) { partner ->
            PartnerCard(
                partner = partner,
                onCardClick = {
                    if (section.isLocked) {
                        section.unlockDeepLink?.let { deepLink ->
                            onUiAction(SearchGroupingEvent.OpenDeepLink(deepLink))
                        }
                    } else {
                        openCuratedDetail?.let { detail ->
                            onUiAction(detail.copy(initialPartnerId = partner.userId))
                        }
                    }
                },
                onFavoriteClick = { _, isFavorite ->
                    if (section.isLocked) {
                        section.unlockDeepLink?.let { deepLink ->
                            onUiAction(SearchGroupingEvent.OpenDeepLink(deepLink))
                        }
                    } else {
                        onUiAction(
                            SearchGroupingEvent.ClickFavorite(
                                promotePartnerId = partner.userId,
                                post = isFavorite,
                            ),
                        )
                    }
                },
                modifier =
                    Modifier
                        .width(CARD_WIDTH_DEFAULT)
                        .onSizeChanged {
                            // Track the tallest card so the banner can match its height.
                            maxCardHeight.value = max(maxCardHeight.value, with(density) { it.height.toDp() })
                        },
                contentPadding = PaddingValues(start = 4.dp, top = 4.dp, end = 4.dp, bottom = 8.dp),
            )
        }
        // This trailing item is always present, so the list is never empty for layout purposes; it
        // shows Loading only while nextCursor is non-null.
        item {
            when {
                section.nextCursor != null -> {
                    Loading()
                }

                else -> Unit
            }
        }
    }

    // Keyed on nextCursor as well, so after a page arrives and the cursor changes, the effect
    // reruns and requests another page if the end is still visible.
    LaunchedEffect(needPaging.value, section.nextCursor) {
        if (!needPaging.value) return@LaunchedEffect
        doOnPaginateSection()
    }

    // Keyed on the flag, so the two events fire once each time shouldOpenDetail becomes true
    // rather than on every recomposition; the detail event is sent before
    // CuratedSectionDetailOpened.
    DisposableEffect(section.shouldOpenDetail) {
        if (section.shouldOpenDetail) {
            openDetailAction()
            seeMoreAction()
        }
        onDispose {}
    }
}

/**
 * Shared by the banner and the partner cards so that all carousel items have the same width.
 */
private val CARD_WIDTH_DEFAULT = 152.dp
