/*
 * Renders the community detail screen from one CommunityDetailUiState and reports every user
 * action outward through lambda parameters. The top of the screen is a header with the image,
 * name, category, participant counts and a join/leave button, optionally followed by a horizontal
 * row of hopping summaries. Below that comes either a two-column partner grid or a centred error,
 * empty or no-result message. Paging in both the grid and the hopping row relies on a trailing
 * sentinel item whose LaunchedEffect fires the matching reach-end callback when that item is
 * composed. A loading spinner and a fading bottom panel are stacked over whichever body is shown.
 */
package jp.garrator.android.pairs.community.ui.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.core.ui.compose.v3.Loading
import kotlinx.collections.immutable.ImmutableList
import unnamed.AppTheme
import unnamed.AvatarImage
import unnamed.BaseTheme
import unnamed.Charcoal
import unnamed.Cream50
import unnamed.HeadlineWithIcon
import unnamed.IconResources
import unnamed.IconTint
import unnamed.ResizedImageUrl
import unnamed.SizeSpec
import unnamed.CommunityThumbnail
import unnamed.CommunityPickupLabelSize
import unnamed.drawPartnerGridItem
import androidx.compose.material3.IconButton
import unnamed.ImageUri
import unnamed.PartnerGridState
import unnamed.PrimaryButton
import unnamed.PrimaryButtonDefaults
import unnamed.SearchResultHeader
import unnamed.ShadowIcon
import unnamed.StringIds
import unnamed.reachedTheEndOfGrid

/**
 * Holds no state of its own beyond a remembered callback and lazy scroll positions. Every flag and
 * list comes from uiState, and every action goes out through the callbacks, so the caller decides
 * what each click does.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommunityDetailScreen(
    uiState: CommunityDetailUiState,
    onClickBack: () -> Unit,
    onClickJoinCommunity: () -> Unit,
    onClickRemoveCommunity: () -> Unit,
    onClickPartner: (Int, PartnerGridState) -> Unit,
    onClickFavoritePartner: (PartnerGridState, Boolean) -> Unit,
    onClickSearchFilter: () -> Unit,
    onClickSearchSortType: () -> Unit,
    onClickInquiry: () -> Unit,
    onReachEnd: () -> Unit,
    onRefresh: () -> Unit,
    onHoppingReachEnd: () -> Unit,
    onHoppingClickItem: (Int) -> Unit,
    onHoppingClickHelp: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The sentinel's LaunchedEffect(Unit) does not restart when onReachEnd changes. Reading
    // through this holder makes it invoke the latest lambda rather than the one captured when it
    // first launched.
    val onReachEndModel = rememberUpdatedState(onReachEnd)

    // Only exactly zero counts as invisible. A count of zero selects the message branch even when
    // partnerStates still holds items.
    val isParticipantsInvisible = uiState.otherGenderParticipants == 0
    val isSearchNoResult = uiState.partnerStates.isEmpty()
    // The bottom inset reserves space under the grid and the message box. This lets the last row
    // scroll up above the panel that is overlaid at BottomCenter.
    val contentPadding = PaddingValues(bottom = 80.dp)

    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = {},
                // The back button; the inquiry menu's classes (TopAppBarContent, MoreMenuContent) are compiled
                // forms that stay out, so the bar has no actions.
                navigationIcon = {
                    IconButton(onClick = onClickBack) {
                        Icon(painter = painterResource(id = IconResources.back), contentDescription = null)
                    }
                },
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // Any one of the three flags swaps the scrolling grid for a plain Column. The header
            // is written out in both branches because in the grid branch it must be a grid item to
            // scroll with the partners. For example, isError=false, otherGenderParticipants=3 and
            // an empty partnerStates lead here and show the no-search-result message.
            if (uiState.isError || isParticipantsInvisible || isSearchNoResult) {
                Column {
                    CommunityDetailHeader(
                        isVisibleJoinButton = uiState.showJoinButton,
                        isJoinedCommunity = uiState.isJoined,
                        isPickupCommunity = uiState.isPickup,
                        communityName = uiState.communityName,
                        categoryTitle = uiState.communityCategoryName,
                        communityImageUri = uiState.communityImageUri,
                        userGender = uiState.gender,
                        participantsCount = uiState.participants,
                        otherGenderParticipants = uiState.otherGenderParticipants,
                        modifier = Modifier.padding(horizontal = 24.dp),
                        onHeaderPrimaryClick = onClickJoinCommunity,
                        onHeaderSecondaryClick = onClickRemoveCommunity,
                    )
                    // The 24dp padding applies on all four sides, so the divider is inset
                    // horizontally and separated vertically from the header and the summaries.
                    Divider(Modifier.padding(24.dp))
                    if (uiState.showHoppingSummary) {
                        CommunityDetailHoppingSummaryList(
                            hoppingSummaryList = uiState.hoppingSummaryList,
                            horizontalPadding = 24.dp,
                            onHoppingClickItem = onHoppingClickItem,
                            onHoppingClickHelp = onHoppingClickHelp,
                            onHoppingReachEnd = onHoppingReachEnd,
                        )
                    }
                    // Fills whatever height is left after the header, divider and summaries, then
                    // centres the message inside it, above the reserved bottom inset.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(contentPadding),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Branch order sets precedence: error first, then zero participants, then
                        // an empty result. If isError is true and the list is also empty, only the
                        // retry message appears.
                        when {
                            uiState.isError -> {
                                CommunityParticipantsError(
                                    onRetry = onRefresh,
                                )
                            }

                            isParticipantsInvisible -> {
                                CommunityParticipantsEmpty()
                            }

                            isSearchNoResult -> {
                                CommunityParticipantsNoSearchResult()
                            }
                        }
                    }
                }
            } else {
                // Two fixed columns mean each partner takes one cell. Partners 0 and 1 therefore
                // share the first row under the header.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    contentPadding = contentPadding,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Spanning both columns makes the header block a full-width first row that
                    // scrolls away with the grid.
                    item(
                        span = { GridItemSpan(2) }
                    ) {
                        Column {
                            CommunityDetailHeader(
                                isVisibleJoinButton = uiState.showJoinButton,
                                isJoinedCommunity = uiState.isJoined,
                                isPickupCommunity = uiState.isPickup,
                                communityName = uiState.communityName,
                                categoryTitle = uiState.communityCategoryName,
                                communityImageUri = uiState.communityImageUri,
                                userGender = uiState.gender,
                                participantsCount = uiState.participants,
                                otherGenderParticipants = uiState.otherGenderParticipants,
                                modifier = Modifier.padding(horizontal = 24.dp),
                                onHeaderPrimaryClick = onClickJoinCommunity,
                                onHeaderSecondaryClick = onClickRemoveCommunity,
                            )
                            Divider(Modifier.padding(24.dp))
                            if (uiState.showHoppingSummary) {
                                CommunityDetailHoppingSummaryList(
                                    hoppingSummaryList = uiState.hoppingSummaryList,
                                    horizontalPadding = 24.dp,
                                    onHoppingClickItem = onHoppingClickItem,
                                    onHoppingClickHelp = onHoppingClickHelp,
                                    onHoppingReachEnd = onHoppingReachEnd,
                                )
                            }
                        }
                    }
                    // The index passed to onClickPartner is the position within partnerStates, not
                    // within the grid. The third partner reports 2 even though the header occupies
                    // grid item 0.
                    itemsIndexed(uiState.partnerStates) { index, partnerState ->
                        drawPartnerGridItem(
                            state = partnerState,
                            onClick = { onClickPartner(index, partnerState) },
                            onClickFavorite = onClickFavoritePartner,
                        )
                    }
                    // Composing the last item requests the next page
                    item {
                        // The effect launches each time the sentinel enters composition. If every
                        // partner fits on screen, the request fires immediately after the first
                        // layout, and scrolling away and back to the bottom launches it again.
                        LaunchedEffect(Unit) {
                            onReachEndModel.value.invoke()
                        }
                    }
                }
            }
            // Drawn over either branch without replacing it, so existing content stays visible
            // beneath the spinner.
            if (uiState.isLoading) {
                Loading(modifier = Modifier.align(Alignment.Center))
            }
            // The panel fades out only on error and stays visible for the empty and no-result
            // messages as well as for the grid.
            AnimatedVisibility(
                visible = !uiState.isError,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // AnimatedDetailContent's body (that class is a compiled form that stays out).
                SearchResultHeader(
                    resultCountText = uiState.searchResultCountText,
                    isFilterEnabled = uiState.isSearchFilterEnabled,
                    isSortTypeEnabled = uiState.isSearchSortTypeEnabled,
                    onFilterClick = onClickSearchFilter,
                    onSortClick = onClickSearchSortType,
                )
            }
        }
    }
}

@Composable
private fun CommunityCategoryLabel(
    category: String,
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the cream fill takes the pill shape; a 50 percent corner
    // radius rounds the short ends fully. Padding is applied after the background, so it becomes
    // inner space inside the pill rather than a margin outside it.
    Text(
        text = category,
        style = AppTheme.typography.labelSmall,
        modifier = modifier
            .clip(RoundedCornerShape(percent = 50))
            .background(color = Cream50)
            .padding(
                horizontal = 12.dp,
                vertical = 5.dp
            ),
    )
}

/**
 * Both click callbacks default to no-ops, so a caller that omits them gets a button that does
 * nothing.
 */
@Composable
private fun CommunityDetailHeader(
    isVisibleJoinButton: Boolean,
    isJoinedCommunity: Boolean,
    isPickupCommunity: Boolean,
    communityName: String,
    categoryTitle: String,
    communityImageUri: String,
    userGender: Gender,
    participantsCount: Int,
    otherGenderParticipants: Int,
    modifier: Modifier = Modifier,
    onHeaderPrimaryClick: () -> Unit = {
        // do nothing
    },
    onHeaderSecondaryClick: () -> Unit = {
        // do nothing
    },
) {
    Column(
        modifier = modifier,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The image is requested at ImageSize.Small while being displayed at 80dp, with
            // isPickup passed through for ImageResource to use.
            CommunityThumbnail(
                uri = ResizedImageUrl(communityImageUri, SizeSpec.Small()),
                isPickupLabelVisible = isPickupCommunity,
                size = 80.dp,
                pickupLabelSize = CommunityPickupLabelSize.MediumSize,
            )
            Column {
                Text(
                    text = communityName,
                    style = AppTheme.typography.titleLarge,
                )
                Spacer(Modifier.height(8.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CommunityCategoryLabel(
                        category = categoryTitle,
                    )
                    Spacer(Modifier.width(8.dp))
                    // Total participants go in as number and the other-gender count as num;
                    // CommunityParticipants passes them to the string format in that order.
                    CommunityParticipants(
                        gender = userGender,
                        number = participantsCount,
                        num = otherGenderParticipants,
                    )
                }
            }
        }
        // Both screen branches fill this from uiState.showJoinButton, so the join/leave button and
        // its 16dp gap appear or vanish together.
        if (isVisibleJoinButton) {
            Spacer(Modifier.height(16.dp))
            CommunityJoinRemoveButton(
                isJoined = isJoinedCommunity,
                modifier = Modifier.fillMaxWidth(),
                onJoinClick = onHeaderPrimaryClick,
                onRemoveClick = onHeaderSecondaryClick,
            )
        }
    }
}

@Composable
private fun CommunityJoinRemoveButton(
    isJoined: Boolean,
    modifier: Modifier = Modifier,
    onJoinClick: () -> Unit = {
        // do nothing
    },
    onRemoveClick: () -> Unit = {
        // do nothing
    },
) {
    // Read once so the button size and the icon-to-text gap below come from the same defaults.
    val sizes = PrimaryButtonDefaults.SIZE_DEFAULT
    // One button serves both actions. When isJoined is true it calls onRemoveClick and uses a
    // cream container with primary text; otherwise it calls onJoinClick with the theme's primary
    // and onPrimary colours.
    PrimaryButton(
        onClick = if (isJoined) onRemoveClick else onJoinClick,
        modifier = modifier,
        colors = PrimaryButtonDefaults.colors(
            containerColor = if (isJoined) Cream50 else BaseTheme.colorScheme.primary,
            contentColor = if (isJoined) AppTheme.colors.primary else BaseTheme.colorScheme.onPrimary,
        ),
        size = sizes,
    ) {
        // Only the not-joined state shows the join icon. The joined state shows text alone.
        when {
            isJoined -> {
                Text(text = stringResource(id = StringIds.communityJoined))
            }

            else -> {
                Row {
                    Icon(
                        painter = painterResource(id = IconResources.joinIcon),
                        contentDescription = null,
                    )
                    Spacer(Modifier.width(sizes.iconSpacing))
                    Text(text = stringResource(id = StringIds.communityJoin))
                }
            }
        }
    }
}

@Composable
private fun CommunityParticipants(
    gender: Gender,
    number: Int,
    num: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = IconResources.participantsIcon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colors.primary,
        )
        Spacer(Modifier.width(2.dp))
        Text(
            text = when (gender) {
                Gender.Male -> stringResource(
                    id = StringIds.participantsForMale,
                    number,
                    num
                )

                Gender.Female -> stringResource(
                    id = StringIds.participantsForFemale,
                    number, num
                )
            },
            color = AppTheme.colors.primary,
        )
    }
}

@Composable
private fun CommunityParticipantsEmpty(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CommunityIconWithShadow()
        Spacer(Modifier.height(24.dp))
        Text(
            text = stringResource(id = StringIds.participantsEmpty),
            color = AppTheme.colors.primary,
            style = AppTheme.typography.bodyMedium
        )
    }
}

/**
 * onRetry defaults to a no-op. The screen passes onRefresh here, so pressing the button asks the
 * caller to reload.
 */
@Composable
private fun CommunityParticipantsError(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {
        // do nothing
    },
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = StringIds.participantsError),
            color = AppTheme.colors.primary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(16.dp))
        PrimaryButton(onClick = onRetry) {
            Text(text = stringResource(id = StringIds.participantsError))
        }
    }
}

@Composable
private fun CommunityParticipantsNoSearchResult(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CommunityIconWithShadow()
        Spacer(Modifier.height(24.dp))
        Text(
            text = stringResource(id = StringIds.noSearchResultTitle),
            color = AppTheme.colors.primary,
            style = AppTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(id = StringIds.noSearchResultDescription),
            color = AppTheme.colors.primary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodySmall
        )
    }
}

@Composable
private fun CommunityIconWithShadow(
    modifier: Modifier = Modifier,
) {
    // Arguments are passed positionally, so their order must match ShadowIcon's parameter order.
    ShadowIcon(
        ImageVector.vectorResource(id = IconResources.communityIcon),
        modifier,
        Charcoal,
        72.dp,
    )
}

/**
 * Shown only when showHoppingSummary is true. It keeps its own scroll state and signals paging
 * through onHoppingReachEnd.
 */
@Composable
private fun CommunityDetailHoppingSummaryList(
    hoppingSummaryList: ImmutableList<CommunityDetailUiState.HoppingSummary>,
    horizontalPadding: Dp,
    onHoppingClickItem: (Int) -> Unit,
    onHoppingClickHelp: () -> Unit,
    onHoppingReachEnd: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The scroll position lives in this composable's composition. If the list leaves composition
    // because showHoppingSummary turns false, the position is lost and starts at the beginning on
    // return.
    val scrollState = rememberLazyListState()
    // Delegating through rememberUpdatedState lets both the sentinel effect and the isNearEnd
    // effect call the newest lambda without being restarted.
    val onReachEnd by rememberUpdatedState(onHoppingReachEnd)
    // derivedStateOf makes isNearEnd change only when reachedTheEndOfGrid's result flips, not on
    // every scroll frame. Wrapping it in remember keeps the same derived state across
    // recompositions.
    val isNearEnd by remember { derivedStateOf { scrollState.reachedTheEndOfGrid() } }
    Column(
        modifier = modifier,
    ) {
        HeadlineWithIcon(
            text = TextResource.of(StringIds.hoppingSummaryTitle),
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .fillMaxWidth(),
            icon = ImageVector.vectorResource(id = IconResources.helpIcon),
            iconTint = IconTint,
            onClickIcon = onHoppingClickHelp,
        )
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 24.dp),
            state = scrollState,
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // As in the partner grid, the index given to onHoppingClickItem is the position within
            // hoppingSummaryList.
            itemsIndexed(hoppingSummaryList) { index, hoppingSummary ->
                CommunityDetailHoppingSummary(
                    onClick = { onHoppingClickItem(index) },
                    imageUri = hoppingSummary.imageUrl.toString(),
                    partnerMainImageUri = hoppingSummary.partnerMainImageUrl.toString(),
                    comment = hoppingSummary.comment,
                )
            }
            // This trailing sentinel triggers onReachEnd when it is composed, which happens when
            // the row's end comes into view or when every summary fits on screen.
            item {
                LaunchedEffect(Unit) {
                    onReachEnd.invoke()
                }
            }
        }
    }

    // 下端までスクロール->追加読み込み処理
    LaunchedEffect(isNearEnd) {
        // The effect restarts whenever isNearEnd changes, but only the change to true calls
        // onReachEnd. The callback therefore fires once per arrival at the end, and moving back
        // triggers it again only after the flag has gone false and then true.
        if (isNearEnd) {
            onReachEnd.invoke()
        }
    }
}

@Composable
private fun CommunityDetailHoppingSummary(
    onClick: () -> Unit,
    imageUri: ImageUri,
    partnerMainImageUri: ImageUri,
    comment: String,
    modifier: Modifier = Modifier
) {
    // Passing onClick makes the whole card clickable, and the 16dp rounded shape clips the image,
    // avatar and text inside it.
    val background = AppTheme.colorScheme.background
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
    ) {
        Box(
            modifier = Modifier.drawWithContent {
                drawRect(color = background)
                drawContent()
            }
        ) {
            // The model is the URI's string form. Crop fills the card while keeping the image's
            // aspect ratio.
            AsyncImage(
                model = imageUri.toString(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .drawWithContent {
                        // Content is drawn first so the gradient lies on top of the image. It runs
                        // from transparent at the top to 30 percent black at the bottom, which
                        // darkens the area behind the white comment text.
                        drawContent()
                        // gradient overlay on top of the image
                        drawRect(
                            brush = Brush.verticalGradient(
                                listOf(Color.Transparent, Color.Black.copy(alpha = 0.3f))
                            )
                        )
                    },
                contentScale = ContentScale.Crop,
            )
            // Size is set before padding, so the avatar occupies a 56dp box but is drawn at 40dp,
            // inset 8dp from the card's top-left corner.
            AvatarImage(
                imageUri = partnerMainImageUri,
                modifier = Modifier
                    .size(56.dp)
                    .padding(8.dp),
                borderWidth = 2.dp,
                borderColor = Color.White,
            )
            // The text fills the width inside 12dp padding and is pinned to the bottom edge, where
            // the gradient is darkest.
            Text(
                text = comment,
                modifier = Modifier
                    .padding(12.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                color = Color.White,
                style = AppTheme.typography.bodySmall,
            )
        }
    }
}
