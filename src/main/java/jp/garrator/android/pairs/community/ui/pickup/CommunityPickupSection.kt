/*
 * Shows caller-supplied top content, a title and description, then a horizontal pager of community
 * cards over a faint background image. The background shows the current page's image.
 * CommunityPickupSection owns the pager state and a saved image-URL string. An effect keyed on the
 * current page copies that page's imageUrl into the string, and CrossFadeBackground fades to each
 * new value. Every page forwards its community id to onClickItem when the card is tapped, and to
 * onClickJoin only from the not-yet-joined button. Join state always comes from items; nothing
 * here changes it locally.
 */
package jp.garrator.android.pairs.community.ui.pickup

import androidx.annotation.DrawableRes
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.core.ui.compose.HorizontalPagerIndicator
import unnamed.AppTheme
import unnamed.AsyncBorderCircleImage
import unnamed.BackgroundImage
import unnamed.ClickableIcon
import unnamed.ColorPalette
import unnamed.CommunityPickupSectionUiState
import unnamed.ResizedImageUrl
import unnamed.SectionTitle
import unnamed.SizeSpec
import unnamed.asString
import unnamed.pagerContainer
import kotlinx.collections.immutable.ImmutableList

val WhiteBrush = SolidColor(Color.White)

@Composable
fun CommunityPickupSection(
    items: ImmutableList<CommunityPickupSectionUiState>,
    onClickJoin: (Long) -> Unit,
    onClickItem: (Long) -> Unit,
    modifier: Modifier = Modifier,
    topContent: @Composable BoxScope.() -> Unit,
) {
    Box(modifier = modifier) {
        // Holds the imageUrl of the page the pager last settled on. It is saved across recreation,
        // so the background keeps its image instead of starting over.
        var crossFadeImageUri by rememberSaveable {
            mutableStateOf("")
        }
        // Placed first in the Box so it draws behind the Column. matchParentSize takes the
        // Column's measured size without making the Box any larger.
        CrossFadeBackground(
            crossFadeImageUri,
            modifier = Modifier
                .fillMaxWidth()
                .matchParentSize(),
        )
        Column(modifier = Modifier.fillMaxWidth()) {
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                topContent()
            }
            SectionTitle(
                text = TextResource.of(R.string.community_pickup_section_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
            )
            Text(
                text = stringResource(R.string.community_pickup_section_description),
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 4.dp),
                style = AppTheme.typography.caption,
                color = AppTheme.colors.textSecondary,
            )
            // The page count is read through a lambda, so a new items list with a different size
            // changes the count without recreating the state.
            val pagerState = rememberPagerState(
                pageCount = {
                    items.size
                },
            )
            // Setting beyondViewportPageCount to items.size keeps every page composed, not just
            // the visible ones. The 16dp horizontal content padding lets neighbouring cards show
            // at the edges. Top alignment keeps cards of different heights lined up at their top
            // edge.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .pagerContainer()
                    .fillMaxWidth()
                    .padding(top = 12.dp, bottom = 16.dp),
                contentPadding = PaddingValues(horizontal = 16.dp),
                beyondViewportPageCount = items.size,
                verticalAlignment = Alignment.Top,
            ) { page ->
                val item = items[page]
                OfficialCommunityPageContent(
                    item.communityId,
                    item.imageUrl,
                    item.name,
                    item.countText,
                    item.isJoin,
                    onClickItem,
                    onClickJoin,
                    Modifier.fillMaxWidth(),
                )
            }
            // Shares pagerState with the pager, so the dots follow swipes without extra wiring.
            HorizontalPagerIndicator(
                pageCount = items.size,
                pagerState = pagerState,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
            // Restarts whenever the current page changes. getOrNull guards the lookup: with an
            // empty list, currentPage is 0 and returns null, so the saved URL stays unchanged.
            LaunchedEffect(pagerState.currentPage) {
                items.getOrNull(pagerState.currentPage)?.let {
                    crossFadeImageUri = it.imageUrl
                }
            }
        }
    }
}

/**
 * Draws one card: a 64dp thumbnail, a name of up to four lines, an optional member count, and a
 * join toggle, all on a white panel over the community image.
 */
@Composable
private fun OfficialCommunityPageContent(
    communityId: Long,
    imageUrl: String,
    name: String,
    countText: TextResource?,
    isJoin: Boolean,
    onClickItem: (Long) -> Unit,
    onClickJoin: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer corners are clipped to 18dp first. The 4dp padding then insets the shadow and the
    // click area inside that clip, so tapping anywhere in the inset calls onClickItem.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .padding(4.dp)
            .shadow(2.dp, RoundedCornerShape(18.dp))
            .clickable {
                onClickItem(communityId)
            },
    ) {
        // The same imageUrl fills the card behind the panel and the thumbnail. matchParentSize
        // means only the Row decides the card's size.
        BackgroundImage(
            imageUrl,
            modifier = Modifier.matchParentSize(),
        )
        // The 14dp panel radius equals the 18dp outer radius minus the 4dp inset, so the inner and
        // outer curves stay concentric.
        Row(
            modifier = Modifier
                .padding(4.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Color.White)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CommunityImage(imageUrl)
            // weight(1f) gives this column whatever width the thumbnail and button leave. A long
            // name then wraps and ellipsizes instead of pushing the button out.
            Column(
                modifier = Modifier
                    .weight(1.0f)
                    .padding(start = 12.dp, end = 8.dp),
            ) {
                Text(
                    text = name,
                    style = AppTheme.typography.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_community_member),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = AppTheme.colors.textSecondary,
                    )
                    // With a null count, the row shows only the member icon.
                    if (countText != null) {
                        Text(
                            text = countText.asString(),
                            style = AppTheme.typography.caption,
                            color = AppTheme.colors.textSecondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
            // Fades between the two buttons when isJoin changes in the supplied state. The joined
            // button gets an empty onClick, so it never reports a join.
            Crossfade(
                targetState = isJoin,
                label = "community_official_joined_button_animation",
            ) { joined ->
                if (joined) {
                    JoinButton(
                        iconRes = R.drawable.ic_community_joined,
                        color = ColorPalette.green,
                        onClick = {},
                    )
                } else {
                    JoinButton(
                        iconRes = R.drawable.ic_community_join,
                        color = ColorPalette.rose,
                        onClick = {
                            onClickJoin(communityId)
                        },
                    )
                }
            }
        }
    }
}

/**
 * Fades over 300ms from the previous URL to the new one. Both images overlap during the fade, and
 * a white gradient overlay sits on top.
 */
@Composable
internal fun CrossFadeBackground(
    url: String,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        Crossfade(
            targetState = url,
            animationSpec = tween(durationMillis = 300),
            modifier = Modifier.matchParentSize(),
            label = "cross_fade_background",
        ) {
            // Each crossfade state draws its own image. The outgoing URL stays visible until its
            // fade-out finishes.
            BackgroundImage(
                it,
                modifier = Modifier.fillMaxSize(),
            )
        }
        // Mostly opaque white overlay that lets the image show through faintly
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        0.0f to Color.White,
                        0.06f to Color.White.copy(alpha = 0.92f),
                        0.6f to Color.White.copy(alpha = 0.88f),
                        0.8f to Color.White.copy(alpha = 0.92f),
                        1.0f to Color.White,
                    ),
                ),
        )
    }
}

/**
 * Shows the community image as a framed circular thumbnail, 64dp across, requested at the
 * large size.
 */
@Composable
private fun CommunityImage(
    url: String,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        AsyncBorderCircleImage(
            imageUri = ResizedImageUrl(url, SizeSpec.Large()),
            modifier = Modifier.size(64.dp),
            borderWidth = 2.dp,
            borderColor = Color.White,
        )
    }
}

/**
 * The circle background is applied before the padding, so it covers the padding as well. The 20dp
 * content plus 8dp padding on each side gives a 36dp circle around an 18dp icon.
 */
@Composable
private fun JoinButton(
    @DrawableRes iconRes: Int,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ClickableIcon(
        imageVector = ImageVector.vectorResource(id = iconRes),
        onClick = onClick,
        modifier = modifier
            .background(ColorPalette.gray100, CircleShape)
            .padding(8.dp)
            .size(20.dp),
        tint = color,
    )
}
