/*
 * Renders the normal state of a profile's community section as a vertical list of at most seven
 * items, with a see-all button when more exist. Each item row shows an icon, a title with a
 * category and an optional circular button, and passes the item id to the detail callback or the
 * CSLike callback. Three item flags drive each row independently: isJoin picks the icon style
 * and title colour, visibleCSLike decides whether the button exists, and enabledCSLike together
 * with isSelected decides whether it can be pressed. While isSelected is true, every click target
 * in the section is disabled.
 */
package jp.garrator.android.pairs.profile.presentation.detail.community

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import unnamed.AppTheme
import unnamed.CommunityPickupLabel
import unnamed.CommunityPickupLabelSize
import unnamed.CommunityThumbnail
import unnamed.AppColors
import unnamed.ResizedImageUrl
import unnamed.SizeSpec
import unnamed.RotatedOverlapStyleSquareAsyncImage

/**
 * Slices the items, hands them to the animated list, and adds the see-all button below it; every
 * callback is forwarded untouched, so the caller owns all navigation and state changes.
 */
@Composable
internal fun ProfileDetailCommunityContentNormal(
    uiState: CommunitySectionUiState.Normal,
    isSelected: Boolean,
    onClickNormalItemDetail: (Long) -> Unit,
    onClickNormalItemCSLike: (Long) -> Unit,
    onClickNormalSeeAll: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // 先頭の7件だけを表示し、それを超える場合は「すべて見る」ボタンを出す
        CommunityList(
            list = uiState.items.take(7).toImmutableList(),
            isSelected = isSelected,
            onClickDetail = onClickNormalItemDetail,
            onClickCSLike = onClickNormalItemCSLike,
            contentPadding = PaddingValues(horizontal = 20.dp),
        )

        // The button appears only for eight or more items: with 7 items, all 7 are shown and there
        // is no button; with 10, the first 7 are shown and the button leads to the rest.
        if(uiState.items.size > 7) {
            // The padding on each side of fillMaxWidth means the click area stays clear of the top
            // gap, while the visible width is inset by 32 dp on both sides.
            OutlinedButton(
                onClick = onClickNormalSeeAll,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                enabled = !isSelected,
            ) {
                Text(text = stringResource(R.string.profile_detail_see_all_community_items))
            }
        }
    }
}

/**
 * Cross-fades between whole item lists instead of animating single rows, so any change to the
 * shown items swaps the entire column.
 */
@Composable
private fun CommunityList(
    list: ImmutableList<CommunitySectionUiState.Normal.Item>,
    isSelected: Boolean,
    onClickDetail: (itemId: Long) -> Unit,
    onClickCSLike: (itemId: Long) -> Unit,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    // When the target list changes, the old column fades out and the new one fades in at the same
    // time, each over 300 ms.
    AnimatedContent(
        modifier = modifier,
        targetState = list,
        transitionSpec = {
            fadeIn(animationSpec = tween(300, easing = LinearOutSlowInEasing)) togetherWith
                    fadeOut(animationSpec = tween(300, easing = LinearOutSlowInEasing))
        },
        label = "community_list"
    ) { list ->
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        ) {
            // This iterates the lambda's own list parameter, which shadows the outer one, so the
            // outgoing column keeps drawing its own items while it fades; every row gets 12 dp of
            // extra end padding on its button.
            list.forEach { item ->
                CommunityItem(
                    uiState = item,
                    isSelected = isSelected,
                    onClickDetail = onClickDetail,
                    onClickCSLike = onClickCSLike,
                    contentPadding = contentPadding,
                    contentPaddingEnd = PaddingValues(end = 12.dp),
                )
            }
        }
    }
}

/**
 * Both padding parameters default to zero, so callers outside this list get an unpadded row.
 */
@Composable
internal fun CommunityItem(
    uiState: CommunitySectionUiState.Normal.Item,
    isSelected: Boolean,
    onClickDetail: (itemId: Long) -> Unit,
    onClickCSLike: (itemId: Long) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    contentPaddingEnd: PaddingValues = PaddingValues(0.dp),
) {
    Box(modifier = modifier) {

        // The padding comes after clickable, so the padded edges also respond to touches; the
        // whole row ignores clicks while isSelected is true.
        Row(
            modifier = Modifier
                .clickable(
                    enabled = !isSelected,
                    onClick = { onClickDetail(uiState.itemId) }
                )
                .padding(contentPadding)
            ,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        ) {
            // The icon is keyed on isJoin rather than enabledCSLike, so its style can differ
            // from the button's enabled state.
            CommunityItemIcon(
                imageUrl = uiState.imageUri,
                isPickup = uiState.isPickup,
                enabledCSLike = uiState.isJoin,
                modifier = Modifier.size(90.dp),
            )

            // The weight lets the text take whatever width is left after the 90 dp icon, the
            // optional button and the 16 dp gaps; long titles are ellipsised instead of pushing
            // the button off the row.
            CommunityItemTitleAndCategory(
                title = uiState.title,
                category = uiState.category,
                enabled = uiState.isJoin,
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            )

            if (uiState.shouldShowCSLike) {
                // The end padding is applied before the size, so the 44 dp circle sits inside a 56
                // dp wide slot when the list passes 12 dp.
                CommunityItemCSLikeButton(
                    onClick = { onClickCSLike(uiState.itemId) },
                    enabled = uiState.enabledCSLike && !isSelected,
                    modifier = Modifier
                        .padding(contentPaddingEnd)
                        .size(44.dp)
                        .aspectRatio(1f),
                )
            }
        }
    }
}

@Composable
private fun CommunityItemCSLikeButton(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // The background stays transparent in both states, and a fixed border colour is used, so only
    // the icon tint shows whether the button is enabled.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = CircleShape,
        border = BorderStroke(width = 1.5.dp, color = AppColors.smoke), // いいね！ボタンのボーダー色は同じにする
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = Color.Transparent,
            contentColor = AppTheme.colors.primary,
            disabledContentColor = AppTheme.colors.primary.copy(alpha = ContentAlpha.disabled)
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // いいね！ボタンのアイコンは、ボタンの有効・無効で色を変える
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_cs_like),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (enabled) {
                AppColors.pink
            } else {
                AppColors.smoke
            }
        )
    }
}

/**
 * Both icon branches derive their dimensions from size and overlaySize, so changing either default
 * rescales the border, the label and the thumbnail together.
 */
@Composable
private fun CommunityItemIcon(
    imageUrl: String,
    isPickup: Boolean,
    enabledCSLike: Boolean,
    modifier: Modifier = Modifier,
    size: Dp = 90.dp,
    overlaySize: Dp = 3.2.dp,
) {
    Box(modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        if (enabledCSLike) {
            // With the defaults, the border is 90 × 0.2 = 18 dp, and the pickup label gets 18 −
            // 3.2 = 14.8 as its font size, offset 3.2 dp right and down.
            val borderSize = size * 0.2f
            RotatedOverlapStyleSquareAsyncImage(
                imageUrl = ResizedImageUrl(imageUrl, SizeSpec.Small()).toString(),
                modifier = Modifier.size(size),
                overlayMargin = overlaySize,
                borderSize = borderSize,
            ) {
                if (isPickup) {
                    CommunityPickupLabel(
                        startPadding = borderSize - overlaySize,
                        labelSize = CommunityPickupLabelSize.SmallSize,
                        modifier = Modifier.offset(overlaySize, overlaySize)
                    )
                }
            }
        } else {
            // The plain thumbnail is drawn at 90 × 0.8 = 72 dp and centred in the 90 dp box, so
            // rows keep the same height whichever branch is taken.
            CommunityThumbnail(
                uri = ResizedImageUrl(imageUrl, SizeSpec.Small()),
                isPickupLabelVisible = isPickup,
                size = size * 0.8f,
                pickupLabelSize = CommunityPickupLabelSize.SmallSize,
                pickupLabelPadding = overlaySize
            )
        }
    }
}

@Composable
private fun CommunityItemTitleAndCategory(
    title: String,
    category: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
    ) {
        // The title switches from onSurface to the primary colour when enabled is false, and it
        // wraps to at most two lines before an ellipsis.
        Text(
            text = title,
            style = AppTheme.typography.bodyMedium,
            color = if (enabled) {
                AppTheme.colors.onSurface
            } else {
                AppTheme.colors.primary
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 1,
            modifier = Modifier.fillMaxWidth()
        )

        // The category always uses the tertiary colour whatever the enabled state, and it is cut
        // to a single line.
        Text(
            text = category,
            style = AppTheme.typography.bodySmall.copy(
                color = AppTheme.colors.tertiary
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            minLines = 1,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * サンプルデータ
 */
internal val sampleItemState = CommunitySectionUiState.Normal.Item(
    itemId = 0,
    categoryId = 0,
    imageUri = "",
    title = "食べ歩きが好き",
    category = "ライフスタイル",
    isPickup = true,
    isJoin = false,
    shouldShowCSLike = true,
    enabledCSLike = true
)
/**
 * This differs from sampleItemState only in isJoin, which switches the icon to the rotated
 * overlap style and the title to onSurface while the button stays visible and enabled.
 */
internal val sampleItemStateAlt = sampleItemState.copy(
    isJoin = true,
    enabledCSLike = true,
)
