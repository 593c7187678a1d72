/*
 * Renders a bottom sheet listing the gifts a group-talk partner has received, with faint
 * decorative icons behind it. The view-model overload collects the view model's state and passes
 * it to the stateless overload, along with openRandomBox as the click callback. The stateless
 * overload then shows either an empty placeholder or a loaded list. For a loaded state, a lazy
 * column gets a partner header item followed by one row per gift, and tapping a row reports that
 * gift's id back through the callback.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.CompositionLocalProvider

import unnamed.AppTheme
import unnamed.DrawableRes
import unnamed.StringIds
import unnamed.AsyncBorderCircleImage
import unnamed.GroupTalkReceivedGiftItem
import unnamed.ResizedImageUrl

/**
 * Draws three decoration icons tinted with the surface's content color at 8% alpha, so they show
 * only as a faint watermark; the first two sit at the Box's default top-start corner and the third
 * is centered. Modifier order is size, then offset, then rotate, so each icon is shifted and
 * turned after it is sized.
 */
@Composable
private fun Background(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
    ) {
        CompositionLocalProvider(
            LocalContentColor provides MaterialTheme.colors.onSurface,
            LocalContentAlpha provides 0.08F,
        ) {
            Icon(
                painter = painterResource(DrawableRes.decorationLarge),
                contentDescription = null,
                modifier = Modifier
                    .size(150.dp)
                    .offset(x = 20.dp, y = (-15).dp)
                    .rotate(10F),
            )

            Icon(
                painter = painterResource(DrawableRes.decorationSmall),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .offset(x = 18.dp, y = 10.dp)
                    .rotate(36.2F),
            )

            Icon(
                painter = painterResource(DrawableRes.decorationSmall),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(12.dp)
                    .offset(x = (-4).dp, y = (-16).dp)
                    .rotate(60.5F),
            )
        }
    }
}

/**
 * Fills the width and uses the interop connection so drags in the list can be shared with a
 * View-based nested-scrolling parent. It also zeroes the bottom corners, so only the top corners
 * keep the medium shape's rounding.
 */
@Composable
fun GroupTalkPartnerGiftsBottomSheet(
    uiState: PartnerGiftsUiState,
    onClickRandomBoxOpen: (giftId: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        shape = MaterialTheme.shapes.medium.copy(
            bottomStart = CornerSize(0),
            bottomEnd = CornerSize(0),
        ),
        elevation = 8.dp,
    ) {
        Box(
            modifier = Modifier
        ) {
            // The background is added first, so the Box draws it beneath whichever state content
            // follows.
            Background(
                modifier = Modifier.align(Alignment.TopCenter)
            )

            when (uiState) {
                is PartnerGiftsUiState.Empty -> {
                    // With no gifts, a fixed 128dp spacer still gives the sheet height, so the
                    // decorations remain visible.
                    Spacer(modifier = Modifier.height(128.dp))
                }

                is PartnerGiftsUiState.Ideal -> {
                    Content(
                        loaded = uiState,
                        onClickRandomBoxOpen = onClickRandomBoxOpen,
                    )
                }
            }
        }
    }
}

@Composable
private fun Content(
    loaded: PartnerGiftsUiState.Ideal,
    onClickRandomBoxOpen: (giftId: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Leaves 24dp at the sides, 32dp at top and bottom, and 16dp between consecutive items.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        populateLazyColumn(
            loaded = loaded,
            onClickRandomBoxOpen = onClickRandomBoxOpen,
            lazyListScope = this,
        )
    }
}

/**
 * Takes the scope as a parameter rather than as a receiver; it adds exactly one header item keyed
 * "header", then one item per gift in list order.
 */
private fun populateLazyColumn(
    loaded: PartnerGiftsUiState.Ideal,
    onClickRandomBoxOpen: (giftId: Int) -> Unit,
    lazyListScope: LazyListScope,
) {
    // build header
    lazyListScope.item(key = "header") {
        PartnerInfo(
            partner = loaded.partner,
        )

        // Together with the column's 16dp item spacing, this leaves 32dp between the partner block
        // and the first gift.
        Spacer(modifier = Modifier.size(16.dp))
    }

    // build gifts list
    lazyListScope.items(
        items = loaded.gifts,
        key = null,
    ) { gift ->
        val onClick = remember(onClickRandomBoxOpen, gift) {
            { onClickRandomBoxOpen(gift.id) }
        }

        // The click lambda above is remembered per gift and callback, so the row receives the same
        // instance across recompositions unless either changes; invoking it forwards gift.id.
        GroupTalkReceivedGiftItem(gift, onClick, Modifier.fillParentMaxWidth())
    }
}

@Composable
fun GroupTalkPartnerGiftsBottomSheet(
    viewModel: GroupTalkPartnerGiftsViewModel,
    modifier: Modifier = Modifier,
) {

    // Reading the collected state's value here subscribes to it, so each new emission recomposes
    // this function and the sheet it calls.
    val uiState = viewModel.uiState.collectAsState().value

    // openRandomBox is passed as a method reference, so a tapped gift's id goes straight to the
    // view model.
    GroupTalkPartnerGiftsBottomSheet(
        uiState = uiState,
        onClickRandomBoxOpen = viewModel::sendGift,
        modifier = modifier,
    )
}

/**
 * Header showing a 40dp profile image above two centered texts, each a string resource formatted
 * with the partner's name.
 */
@Composable
private fun PartnerInfo(
    partner: PartnerGiftsUiState.Partner,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AsyncBorderCircleImage(
            ResizedImageUrl(partner.iconUrl),
            modifier = Modifier.size(40.dp),
        )

        Text(
            text =  stringResource(StringIds.partnerGiftsTitle,partner.name),
            style = AppTheme.typography.subtitle,
        )

        // Reuses the ambient content color but sets its alpha to 0.7, making the description
        // dimmer than the title.
        Text(
            text = stringResource(StringIds.partnerGiftsDescription,partner.name),
            style = AppTheme.typography.body,
            color = LocalContentColor.current.copy(alpha = 0.7F),
        )
    }
}
