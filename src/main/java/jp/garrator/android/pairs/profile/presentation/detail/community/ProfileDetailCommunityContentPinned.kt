/*
 * Renders the community section of a profile detail screen for a user who has pinned communities.
 * The section is a rounded card holding a lazy column with a title, one row per pinned community,
 * a horizontal carousel of the other communities and a show-all button. Each pinned row uses the
 * photo layout or the icon-only layout depending on whether the community has an image URL. Both
 * layouts share one text block with an optional like button. The isRestModeActive flag is passed
 * down to every control and disables row clicks, like buttons and show-all together.
 */
package jp.garrator.android.pairs.profile.presentation.detail.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.OutlinedButton
import unnamed.AppColors
import unnamed.LegacyTextButton
import unnamed.AppTheme
import unnamed.BorderedCommunityIcon
import unnamed.CommunityPickupLabelSize
import unnamed.CommunityThumbnail
import unnamed.PinnedCommunityItem
import unnamed.R
import unnamed.ResizedImageUrl
import unnamed.SizeSpec
import unnamed.RoundedNetworkImage

/**
 * Ten sample items whose three varying boolean arguments come from the index. Index 0 gives true,
 * true, true. Index 3 gives false, true, false. Index 6 gives true, true, false.
 */
private val sampleCommunities =
    List(10) {
        CommunitySectionUiState.Normal.Item(
            0L, 0L, "", "食べ歩きが好き", "ライフスタイル",
            it % 2 == 0,
            it % 3 == 0,
            it % 4 == 0,
            true
        )
    }.toImmutableList()

/**
 * プロフィール詳細画面 コミュニティコンテンツ (ピン留めあり)
 *
 * セクション:
 * - ピン留めコミュニティ
 * - コミュニティカルーセル (フルブリード)
 * - すべて表示ボタン
 */
@Composable
fun ProfileDetailCommunityContentPinned(
    pinnedCommunities: ImmutableList<PinnedCommunityItem>,
    communities: ImmutableList<CommunitySectionUiState.Normal.Item>,
    isCSLikeVisible: Boolean,
    isRestModeActive: Boolean,
    modifier: Modifier = Modifier,
    onClickDetail: (Long) -> Unit = {},
    onClickCSLike: (Long, Boolean) -> Unit = { _, _ -> },
    onShowAll: () -> Unit = {}
) {
    // The caller's modifier applies to this card, so outer sizing and placement come from the
    // parent. The 32dp shape rounds the card's corners.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(32.dp)
    ) {
        // sizeIn is applied before padding, so the 32dp top and bottom padding sits inside the
        // 800dp cap. That leaves at most 736dp for items, and anything taller scrolls inside the
        // card.
        LazyColumn(
            modifier = Modifier
                .sizeIn(maxHeight = 800.dp)
                .padding(vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Section title
            item {
                Text(
                    text = stringResource(R.string.profile_detail_community_title),
                    style = AppTheme.typography.title
                )
            }

            // Pinned Items
            items(pinnedCommunities) { community ->
                val imageUrl = community.background
                if (imageUrl != null) {
                    // Used only when imageUrl is non-null. Unlike the icon-only variant, this one
                    // takes no showsBadge argument. Like taps are tagged true to mark them as
                    // coming from a pinned row.
                    PinnedCommunityWithPhoto(
                        title = community.communityName,
                        iconUrl = community.photo,
                        imageUrl = imageUrl,
                        subtitle = community.comment,
                        isJoined = community.isJoin,
                        isRestModeActive = isRestModeActive,
                        isCSLikeVisible = isCSLikeVisible,
                        enabledCSLike = community.isLikeEnabled,
                        modifier = Modifier.padding(horizontal = 24.dp),
                        onClick = { onClickDetail(community.communityId) },
                        onClickCSLike = { onClickCSLike(community.communityId, true) }
                    )
                } else {
                    // The fallback for pinned communities without an image. It draws the icon with
                    // its badge flag instead of a photo.
                    PinnedCommunityWithoutPhoto(
                        title = community.communityName,
                        iconUrl = community.photo,
                        subtitle = community.comment,
                        isJoined = community.isJoin,
                        showsBadge = community.isPickup,
                        isCSLikeVisible = isCSLikeVisible,
                        enabledCSLike = community.isLikeEnabled,
                        isRestModeActive = isRestModeActive,
                        modifier = Modifier.padding(horizontal = 24.dp),
                        onClick = { onClickDetail(community.communityId) },
                        onClickCSLike = { onClickCSLike(community.communityId, true) }
                    )
                }
            }

            // Carousel
            if (!communities.isEmpty()) {
                // When communities is empty, the whole item is skipped, so neither the 24dp gap
                // nor the carousel is laid out.
                item {
                    Spacer(modifier = Modifier.height(24.dp))
                    // Wraps the two-argument callback so that carousel like taps report the id
                    // with false. Pinned rows report true.
                    CommunitiesCarousel(
                        communities = communities,
                        isRestModeActive = isRestModeActive,
                        onClickDetail = onClickDetail,
                        onClickCSLike = { onClickCSLike(it, false) }
                    )
                }
            }

            // Show All Button
            item {
                // Disabled in rest mode in the same way as the pinned rows and their like buttons.
                LegacyTextButton(
                    onClick = onShowAll,
                    modifier = Modifier.padding(vertical = 8.dp),
                    enabled = !isRestModeActive,
                ) {
                    Text(stringResource(R.string.profile_detail_community_show_all))
                }
            }
        }
    }
}

/**
 * Lays out a pinned community as a photo with overlaid icons, then the text and like block. The
 * whole row is one button that calls onClick with no arguments. The parent closes over the
 * community id in that lambda. Tapping the row does nothing while isRestModeActive is true.
 */
@Composable
private fun PinnedCommunityWithPhoto(
    title: String,
    iconUrl: String,
    imageUrl: String,
    subtitle: String,
    isJoined: Boolean,
    isRestModeActive: Boolean,
    isCSLikeVisible: Boolean,
    enabledCSLike: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onClickCSLike: () -> Unit = {}
) {
    // clip comes before clickable so the press ripple follows the 12dp corners. padding comes
    // after clickable so the inner 8dp margin still responds to taps.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .clickable(enabled = !isRestModeActive, role = Role.Button, onClick = onClick)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CommunityPhotoWithCommunityIcon(
            imageUrl = imageUrl,
            iconUrl = iconUrl,
            isJoined = isJoined
        )
        Spacer(modifier = Modifier.width(8.dp))
        // isCSLikeVisible goes into the enabledCSLike parameter, which decides whether the button
        // exists at all. The community's own enabledCSLike, combined with rest mode, decides
        // whether it can be tapped. For example, true and true with rest mode active shows a
        // disabled button.
        TextContentWithLikeButton(
            title = title,
            subtitle = subtitle,
            isJoin = isJoined,
            enabledCSLike = isCSLikeVisible,
            isLikeButtonEnabled = enabledCSLike && !isRestModeActive,
            onClick = onClickCSLike
        )
    }
}

/**
 * The icon-only pinned row. It uses the same click and like rules as the photo variant but pads
 * 8dp on all sides instead of only horizontally.
 */
@Composable
private fun PinnedCommunityWithoutPhoto(
    title: String,
    iconUrl: String,
    subtitle: String,
    isJoined: Boolean,
    showsBadge: Boolean,
    isCSLikeVisible: Boolean,
    enabledCSLike: Boolean,
    isRestModeActive: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onClickCSLike: () -> Unit = {}
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .clickable(enabled = !isRestModeActive, role = Role.Button, onClick = onClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Arguments are passed positionally. 88dp is the same value as the photo variant's
        // thumbnail width.
        CommunityThumbnail(
            uri = ResizedImageUrl(iconUrl, SizeSpec.Large()),
            isPickupLabelVisible = showsBadge,
            size = 88.dp,
            pickupLabelSize = CommunityPickupLabelSize.MediumSize,
        )
        Spacer(modifier = Modifier.width(12.dp))
        TextContentWithLikeButton(
            title = title,
            subtitle = subtitle,
            isJoin = isJoined,
            enabledCSLike = isCSLikeVisible,
            isLikeButtonEnabled = enabledCSLike && !isRestModeActive,
            onClick = onClickCSLike
        )
    }
}

/**
 * コミュニティカルーセル (フルブリード - 左24dp・右28dpの非対称パディング)
 */
@Composable
private fun CommunitiesCarousel(
    communities: ImmutableList<CommunitySectionUiState.Normal.Item>,
    isRestModeActive: Boolean,
    modifier: Modifier = Modifier,
    onClickDetail: (Long) -> Unit = {},
    onClickCSLike: (Long) -> Unit = {}
) {
    // Each carousel page shows up to three communities stacked vertically
    val pages = communities.chunked(3)
    // This state object is shared by the LazyRow and its snap fling behavior so that snapping acts
    // on the same scroll position the row shows.
    val listState = rememberLazyListState()
    val paddingStart = 24.dp
    val peekWidth = 28.dp

    BoxWithConstraints(
        modifier = modifier
    ) {
        // Each page's width is derived from the measured width. For example, 360dp minus 24dp
        // start minus 28dp peek gives 308dp, so the next page shows a 28dp sliver at the right
        // edge.
        val itemWidth = maxWidth - paddingStart - peekWidth

        // The snap fling behavior makes a fling settle on an item boundary, so a page always lines
        // up after the 24dp start padding.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(
                start = paddingStart,
                end = peekWidth
            ),
            flingBehavior = rememberSnapFlingBehavior(listState)
        ) {
            // One lazy item per chunk of three. Ten communities give pages of 3, 3, 3 and 1, and
            // the last page is a shorter column.
            items(pages) { page ->
                Column {
                    for (community in page) {
                        // Every entry on a page gets the same fixed width and a 20dp corner clip,
                        // so columns on different pages line up.
                        CommunityItem(
                            uiState = community,
                            isSelected = isRestModeActive,
                            onClickDetail = onClickDetail,
                            onClickCSLike = onClickCSLike,
                            modifier = Modifier
                                .width(itemWidth)
                                .clip(RoundedCornerShape(20.dp)),
                            contentPadding = PaddingValues(end = 4.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stacks a thumbnail and one or two bordered icons in a 92 by 140dp box. The thumbnail is 88 by
 * 124dp with 8dp above, 8dp below and 4dp to the right, which adds up to exactly 92 by 140dp. This
 * lets the icons hang over the thumbnail's lower-right corner.
 */
@Composable
private fun CommunityPhotoWithCommunityIcon(
    imageUrl: String,
    iconUrl: String,
    isJoined: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.size(92.dp, 140.dp)
    ) {
        // Thumbnail
        RoundedNetworkImage(
            url = imageUrl,
            modifier = Modifier
                .padding(top = 8.dp, end = 4.dp, bottom = 8.dp)
                .size(88.dp, 124.dp),
            cornerRadius = 12.dp
        )

        // Community icon
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(bottom = 4.dp)
        ) {
            // Sits in the bottom-right corner, 4dp up, overlapping the thumbnail's 8dp bottom
            // margin.
            BorderedCommunityIcon(
                ResizedImageUrl(iconUrl, SizeSpec.Small()),
                32.dp,
                borderWidth = 2.dp
            )
        }

        // Tilted second icon shown for joined communities
        if (isJoined) {
            // Declared after the first icon, so it is drawn on top. It is shifted 8dp left and
            // turned 10 degrees counter-clockwise, so both icons stay visible as a small stack.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 8.dp, bottom = 4.dp)
                    .rotate(-10f)
            ) {
                BorderedCommunityIcon(
                    ResizedImageUrl(iconUrl, SizeSpec.Small()),
                    32.dp,
                    borderWidth = 2.dp
                )
            }
        }
    }
}

/**
 * Shows the title and subtitle, and below them an optional full-width like button. The title
 * switches to the highlight color when isJoin is true. enabledCSLike controls whether the button
 * is shown. isLikeButtonEnabled controls both the button's enabled state and the icon tint, so a
 * disabled button also shows a greyed icon.
 */
@Composable
private fun TextContentWithLikeButton(
    title: String,
    subtitle: String,
    isJoin: Boolean,
    enabledCSLike: Boolean,
    isLikeButtonEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = title,
            color = if (isJoin) AppColors.teal else AppColors.pitch,
            style = AppTheme.typography.title
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = subtitle,
            style = AppTheme.typography.body
        )

        // When this is false, the 12dp spacer and the button are both left out, so the block ends
        // right after the subtitle.
        if (enabledCSLike) {
            Spacer(modifier = Modifier.height(12.dp))
            OutlinedButton(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = isLikeButtonEnabled,
                border = BorderStroke(width = 1.dp, color = AppColors.smoke)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // No content description is given; the text label next to the icon names the
                    // action.
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_community_like),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = if (isLikeButtonEnabled) AppColors.pink else AppColors.smoke
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(stringResource(R.string.profile_detail_community_like))
                }
            }
        }
    }
}
