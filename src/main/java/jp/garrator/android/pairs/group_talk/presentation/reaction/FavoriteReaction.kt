/*
 * Renders a reaction picker with a toggle button, a row of favorite reactions and, when expanded,
 * a paged grid of all reactions. FavoriteReaction creates two tooltip balloons and one
 * DragTargetInfo. It passes that same DragTargetInfo to the paged grid and to the favorite row, so
 * a reaction picked up in the grid can land on a favorite. A drop reports a SwapPair of the
 * favorite and the dropped reaction through onDropReaction, and taps on any icon go up through
 * onClickReaction. Icons load their image from a URL and show a lock when paid reactions can't be
 * used and the reaction isn't free.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.skydoves.balloon.Balloon

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

import unnamed.AppDrawables
import unnamed.AppStrings
import unnamed.DragTargetInfo
import unnamed.BalloonTooltips
import unnamed.SwapPair
import unnamed.iconTint
import unnamed.pagerIndicatorActive
import unnamed.pagerIndicatorInactive
import unnamed.primaryButtonEnabledBackground

/**
 * Top-level picker. When canDrop is false, nothing is drawn and both balloons are dismissed.
 * Otherwise isFirstPage decides three things: the button label, whether favorites can
 * accept drops, and whether the full grid is shown.
 */
@Composable
fun FavoriteReaction(
    reactionInfo: GroupTalkReactionInfo,
    isFirstPage: Boolean,
    canDrop: Boolean,
    isOwner: Boolean,
    isSelected: Boolean,
    onClickShowAll: () -> Unit,
    onClickReaction: (GroupTalkReaction) -> Unit,
    onDropReaction: (SwapPair<GroupTalkReaction>) -> Unit,
    onClickReactionTapTooltip: () -> Unit,
    onClickReactionChangeTooltip: () -> Unit,
    onPagerScroll: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    val dragDropChangeReactionTooltipText = stringResource(AppStrings.reactionChangeTooltip)

    // remember has no keys, so this balloon is built on first composition and kept across
    // recompositions. The text and callback captured here are the ones from that first
    // composition.
    val balloonForTapDescription = remember {
        BalloonTooltips.createReactionChangeBalloon(
            context,
            dragDropChangeReactionTooltipText,
            lifecycleOwner,
            onClickReactionChangeTooltip
        )
    }

    val paidReactionTooltipText = stringResource(AppStrings.reactionTapTooltip)
    // Tooltip passed to the favorite row and dismissed when a plain favorite icon is
    // tapped.
    val balloonForTapPaidReaction = remember {
        BalloonTooltips.createReactionTapBalloon(
            context,
            paidReactionTooltipText,
            lifecycleOwner,
            onClickReactionTapTooltip
        )
    }

    if (canDrop) {
        // Kept across recompositions. The same instance goes to the favorite row and to the grid,
        // and that sharing is what links a drag in one to a drop in the other.
        val dragTargetInfo = remember { DragTargetInfo<GroupTalkReaction>() }
        dragTargetInfo.isDragging

        PressDraggable(dragTargetInfo, modifier.wrapContentSize()) {
            Column {
                OutlinedButton(
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(bottom = 16.dp, end = 24.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = primaryButtonEnabledBackground
                    ),
                    shape = RoundedCornerShape(50.dp),
                    border = BorderStroke(1.dp, primaryButtonEnabledBackground),
                    onClick = { onClickShowAll() }
                ) {
                    // The label follows isFirstPage: the close string while the full grid is open,
                    // the show-all string otherwise. The click only calls onClickShowAll, so the
                    // caller must flip isFirstPage.
                    Text(
                        text = stringResource(
                            if (isFirstPage) AppStrings.reactionClose else AppStrings.reactionShowAll
                        ),
                        style = MaterialTheme.typography.subtitle1,
                        fontWeight = FontWeight.W600
                    )
                }

                // The inverse of isFirstPage is passed as isBusy. While the full grid is open, the
                // favorites therefore render as drop targets, and as plain icons otherwise.
                ReactionItem(
                    favoriteItems = reactionInfo.favorites.toImmutableList(),
                    dragTargetInfo = dragTargetInfo,
                    balloon = balloonForTapPaidReaction,
                    unlocked = reactionInfo.canUsePaidReaction,
                    onClickReaction = onClickReaction,
                    onDropReaction = onDropReaction,
                    isBusy = !isFirstPage,
                    isOwner = isOwner,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp)
                )

                // The full grid appears only on the first page, inside a surface whose bottom
                // corners are squared off. On other pages, the description balloon is
                // dismissed instead.
                if (isFirstPage) {
                    Surface(
                        shape = MaterialTheme.shapes.large.copy(
                            bottomStart = CornerSize(0),
                            bottomEnd = CornerSize(0)
                        ),
                        elevation = 4.dp
                    ) {
                        ReactionAllItem(
                            reactionItems = reactionInfo.reactions.toImmutableList(),
                            isBusy = isSelected,
                            unlocked = reactionInfo.canUsePaidReaction,
                            changeBalloon = balloonForTapDescription,
                            dragTargetInfo = dragTargetInfo,
                            onClickReaction = onClickReaction,
                            onPagerScroll = onPagerScroll
                        )
                    }
                } else {
                    balloonForTapDescription?.dismiss()
                }
            }
        }
    } else {
        balloonForTapDescription?.dismiss()
        balloonForTapPaidReaction?.dismiss()
    }
}

/**
 * Splits reactionItems into pages of ten and shows them in a horizontal pager with a dot
 * indicator. Starting a scroll dismisses changeBalloon and then onPagerScroll.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ReactionAllItem(
    reactionItems: ImmutableList<GroupTalkReaction>,
    isBusy: Boolean,
    unlocked: Boolean,
    changeBalloon: Balloon?,
    dragTargetInfo: DragTargetInfo<GroupTalkReaction>,
    onClickReaction: (GroupTalkReaction) -> Unit,
    onPagerScroll: () -> Unit,
    modifier: Modifier = Modifier
) {
    // rememberUpdatedState lets the effect below call the newest onPagerScroll without restarting
    // whenever the lambda changes.
    val latestOnPagerScroll by rememberUpdatedState(onPagerScroll)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Ten reactions per page
        val totalCount = Math.ceil(reactionItems.size.div(10.0)).toInt()
        // Example: 23 reactions give ceil(2.3) = 3 pages, and an empty list gives 0 pages. Each
        // page then picks out its own slice in ReactionPage.
        val pagerState = rememberPagerState()

        // Keyed on the scroll flag, so the effect restarts each time scrolling starts or stops.
        // Its body acts only on the change to true, which means once per scroll.
        LaunchedEffect(pagerState.isScrollInProgress) {
            if (pagerState.isScrollInProgress) {
                changeBalloon?.dismiss()
                latestOnPagerScroll()
            }
        }

        HorizontalPager(
            count = totalCount,
            state = pagerState
        ) { page ->
            ReactionPage(
                page = page,
                unlocked = unlocked,
                reactionItems = reactionItems,
                isSelected = isBusy,
                balloon = changeBalloon,
                dragTargetInfo = dragTargetInfo,
                onClickReaction = onClickReaction,
                modifier = Modifier.padding(start = 32.dp, end = 32.dp)
            )
        }

        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier.padding(16.dp),
            activeColor = pagerIndicatorActive,
            inactiveColor = pagerIndicatorInactive
        )
    }
}

/**
 * Shows one page of up to ten reactions in a five-column grid, so a full page is two rows.
 */
@Composable
fun ReactionPage(
    page: Int,
    unlocked: Boolean,
    reactionItems: ImmutableList<GroupTalkReaction>,
    isSelected: Boolean,
    balloon: Balloon?,
    dragTargetInfo: DragTargetInfo<GroupTalkReaction>,
    onClickReaction: (GroupTalkReaction) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyVerticalGrid(
        modifier = modifier.fillMaxWidth(),
        columns = GridCells.Fixed(5),
        horizontalArrangement = Arrangement.Center
    ) {
        // Keeps the indices in [page*10, (page+1)*10). Example: with 23 items, page 2 gets indices
        // 20, 21 and 22, so its grid has one short row of three.
        val reactionItemsCache = reactionItems.filterIndexed { index, _ ->
            index >= page * 10 && index < (page + 1) * 10
        }

        // Each icon is a drag source on the shared dragTargetInfo. Before a tap is passed on, the
        // balloon is dismissed.
        itemsIndexed(reactionItemsCache) { _, reaction ->
            DragTarget(dragTargetInfo, reaction) {
                ReactionIcon(
                    reaction = reaction,
                    unlocked = unlocked,
                    onClickReaction = {
                        balloon?.dismiss()
                        onClickReaction(it)
                    }
                )
            }
        }
    }
}

/**
 * Shows the favorite reactions in a centered row. An item becomes a drop target only when isOwner
 * is true and isBusy is false. In every other case it is a plain icon whose tap dismisses the
 * balloon first.
 */
@Composable
fun ReactionItem(
    favoriteItems: ImmutableList<GroupTalkReaction>,
    dragTargetInfo: DragTargetInfo<GroupTalkReaction>,
    balloon: Balloon?,
    unlocked: Boolean,
    onClickReaction: (GroupTalkReaction) -> Unit,
    onDropReaction: (SwapPair<GroupTalkReaction>) -> Unit,
    isBusy: Boolean,
    isOwner: Boolean,
    modifier: Modifier = Modifier
) {
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center
    ) {
        itemsIndexed(favoriteItems) { _, favoriteItem ->
            if (isOwner && !isBusy) {
                DropTargetIcon(
                    favoriteItem = favoriteItem,
                    unlocked = unlocked,
                    dragTargetInfo = dragTargetInfo,
                    onClickReaction = onClickReaction,
                    onDropReaction = onDropReaction
                )
            } else {
                ReactionIcon(
                    reaction = favoriteItem,
                    unlocked = unlocked,
                    onClickReaction = {
                        balloon?.dismiss()
                        onClickReaction(it)
                    }
                )
            }
        }
    }
}

/**
 * Draws a 64dp box holding the reaction image, which comes out 48dp after the 8dp padding. The
 * image loads asynchronously from reaction.localUri and reports taps with this reaction.
 */
@Composable
fun ReactionIcon(
    reaction: GroupTalkReaction,
    unlocked: Boolean,
    onClickReaction: (GroupTalkReaction) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.size(64.dp),
        contentAlignment = Alignment.Center
    ) {
        val painter = rememberAsyncImagePainter(reaction.localUri)

        Image(
            painter = painter,
            contentDescription = "Single image used in party animation",
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp)
                .clickable(
                    onClick = { onClickReaction(reaction) }
                )
        )

        // The lock overlay needs both conditions: paid reactions can't be used and this reaction
        // isn't free. Free reactions never show it. The 24dp lock sits in the bottom-end corner,
        // tinted with iconTint.
        if (!unlocked && !reaction.isFree) {
            val lockDrawable = painterResource(AppDrawables.lock)
            Image(
                painter = lockDrawable,
                contentDescription = "If the reaction ticket is not valid, a lock image will be displayed",
                colorFilter = ColorFilter.tint(iconTint),
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(24.dp)
            )
        }
    }
}

/**
 * Wraps a favorite icon in a DropTarget that shares the picker's DragTargetInfo. Unlike the plain
 * favorite in ReactionItem, a tap here goes straight to onClickReaction, with no balloon call.
 */
@Composable
fun DropTargetIcon(
    favoriteItem: GroupTalkReaction,
    unlocked: Boolean,
    dragTargetInfo: DragTargetInfo<GroupTalkReaction>,
    onClickReaction: (GroupTalkReaction) -> Unit,
    onDropReaction: (SwapPair<GroupTalkReaction>) -> Unit,
    modifier: Modifier = Modifier
) {
    DropTarget(
        dragTargetInfo,
        Color.Transparent,
        iconTint,
        modifier
    ) { reaction ->
        // A reaction was dropped onto this favorite
        if (reaction != null) {
            // The favorite shown here is put first and the dropped reaction second. The receiver
            // of onDropReaction relies on that order to know which favorite slot to replace.
            onDropReaction(
                SwapPair(
                    favoriteItem,
                    reaction
                )
            )
        }
        Box(
            modifier = Modifier.wrapContentSize(),
            contentAlignment = Alignment.Center
        ) {
            ReactionIcon(
                reaction = favoriteItem,
                unlocked = unlocked,
                onClickReaction = onClickReaction
            )
        }
    }
}
