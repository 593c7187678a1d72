/*
 * Renders a chat panel of things two users share. It shows a horizontal strip of profile photos,
 * then a bordered card holding community icons, profile-attribute chips and an optional button,
 * with a pill label straddling the card's top edge. CommonPoints decides whether anything renders
 * and which sections appear, passing the state's lists down to ProfileImage,
 * CommonCommunityAndProfile and CommonProfile. A tap anywhere on the panel calls
 * onCommonPointsClick, while the button inside the card has its own callback. All data comes in
 * from the caller, and the only thing remembered here is an interaction source.
 */
@file:JvmName("CommonPointsKt")

package jp.garrator.android.pairs.message.compose.chat

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import jp.garrator.android.pairs.message.presentation.chat.CommonProfileUiModel

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

import unnamed.AppTheme
import unnamed.ColorPalette
import unnamed.CommonPointsUiState
import unnamed.PrimaryButton
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import unnamed.R
import unnamed.ResizedImageUrl
import unnamed.SizeSpec
import unnamed.asString

@Composable
fun CommonPoints(
    uiState: CommonPointsUiState,
    showButton: Boolean,
    onCommonPointsClick: () -> Unit,
    onClickRealMindMatchContent: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Returns before emitting anything when all three lists are empty and no button is requested,
    // so the caller's modifier and click handler are never attached to an empty panel.
    if (uiState.images.isEmpty() && uiState.communities.isEmpty() && uiState.profiles.isEmpty() && !showButton) {
        return
    }
    // The null indication suppresses the ripple, and remember keeps the same interaction source
    // across recompositions; the whole surface, photos and card included, routes taps to
    // onCommonPointsClick.
    Surface(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onCommonPointsClick
        ),
    ) {
        Column(
            modifier = Modifier.padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            if (uiState.images.isNotEmpty()) ProfileImage(uiState.images)
            // The card appears when any of its three contents is present; this is the early-return
            // condition without images, so a panel with only photos shows no card.
            if (uiState.profiles.isNotEmpty() || uiState.communities.isNotEmpty() || showButton) {
                CommonCommunityAndProfile(
                    uiState.communities,
                    uiState.communityCount,
                    uiState.profiles,
                    showButton,
                    onClickRealMindMatchContent,
                    Modifier.padding(horizontal = 16.dp)
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ProfileImage(
    images: ImmutableList<Image>,
    modifier: Modifier = Modifier
) {
    // Disables the overscroll effect on the image row.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // Centered spacing places a short list of photos in the middle of the row instead of
        // against its start edge.
        LazyRow(
            modifier = modifier.fillMaxWidth().clipToBounds(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        ) {
            // Items are keyed by image id, so ids must be unique within the list because lazy
            // layouts reject duplicate keys.
            items(
                count = images.size,
                key = { images[it].id }
            ) { index ->
                val image = images[index]
                // Each photo is requested at a resized URL with a crossfade and cropped into a
                // fixed 50 by 72 dp rounded tile; the placeholder background fills the tile until
                // the image is drawn.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(ResizedImageUrl(image.url, SizeSpec.ExtraSmall()).toString())
                        .crossfade(true)
                        .build(),
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(8.dp))
                        .width(50.dp)
                        .height(72.dp)
                        .background(ColorPalette.placeholder),
                    contentScale = ContentScale.Crop,
                    contentDescription = null,
                )
            }
        }
    }
}

@Composable
private fun CommonCommunityAndProfile(
    communities: ImmutableList<String>,
    communityCount: Int,
    profiles: ImmutableList<CommonProfileUiModel>,
    showButton: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    val borderColor = ColorPalette.pistachio
    val backgroundColor = ColorPalette.white
    val borderWidth = 1.dp
    val labelVerticalPadding = 4.dp
    val labelStyle = AppTheme.typography.caption
    // The label badge overlaps the card's top edge by half its text height.
    val topPadding = with(density) { (labelStyle.fontSize / 2).toDp() } + borderWidth + labelVerticalPadding
    // The label is aligned top-center over the card, and the card is pushed down by topPadding so
    // the label's vertical middle lands roughly on the card border; for example, a 12 sp caption
    // at font scale 1 gives 6 + 1 + 4 = 11 dp.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopCenter
    ) {
        Surface(
            modifier = Modifier.padding(top = topPadding),
            shape = RoundedCornerShape(20.dp),
            color = backgroundColor,
            border = BorderStroke(borderWidth, borderColor)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(1f).padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The same topPadding is repeated inside the card so its content starts below the
                // part of the label that overlaps the card.
                Spacer(modifier = Modifier.height(topPadding))
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    if (communities.isNotEmpty()) {
                        // Community URLs are wrapped as resized URLs before being passed to
                        // ChatIcons together with communityCount as defaultCount.
                        ChatIcons(
                            urls = communities.map { ResizedImageUrl(it, SizeSpec.ExtraSmall()) }.toImmutableList(),
                            defaultCount = communityCount,
                            iconSize = 18.dp
                        )
                    }
                    if (profiles.isNotEmpty()) CommonProfile(profiles)

                    // The extra gap before the button is added only when there is content above
                    // it, so a card holding just the button has no blank space on top. With
                    // content present, the column's 8 dp spacing plus this 16 dp spacer puts 24 dp
                    // between the content and the button.
                    if (profiles.isNotEmpty() || communities.isNotEmpty())
                        if (showButton) Spacer(modifier = Modifier.height(16.dp))
                }
                if (showButton) {
                    // The button spans the card's width and calls the onClick passed from
                    // CommonPoints, which is a separate callback from the panel's tap handler.
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(1f).align(Alignment.CenterHorizontally),
                        onClick = onClick
                    ) {
                        Text(text = stringResource(R.string.real_mind_match_button))
                    }
                }
            }
        }
        // The label surface is declared after the card, so it is drawn on top, and its white fill
        // covers the card border where the two overlap.
        Surface(
            shape = CircleShape,
            color = backgroundColor,
            border = BorderStroke(borderWidth, borderColor)
        ) {
            // The label is kept to a single line and ellipsized when the text is wider than the
            // space available.
            Text(
                text = stringResource(R.string.common_points_label),
                color = AppTheme.colors.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                minLines = 1,
                style = labelStyle,
                modifier = Modifier.padding(horizontal = 12.dp, vertical = labelVerticalPadding)
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CommonProfile(
    profiles: ImmutableList<CommonProfileUiModel>,
    modifier: Modifier = Modifier
) {
    // FlowRow wraps the chips onto as many lines as needed, centering each line with 8 dp between
    // chips.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)
    ) {
        // Each chip's outer 4 dp vertical padding sits outside the border and separates wrapped
        // lines, while the inner padding sits inside the pill. A 100 dp corner radius is clamped
        // to half the chip's height, so the ends are drawn as full semicircles.
        profiles.forEach { v ->
            Row(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .border(1.dp, AppTheme.colors.mauve, RoundedCornerShape(100.dp))
                    .padding(horizontal = 10.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // iconResId is loaded with ImageVector.vectorResource, so it must refer to a
                // vector drawable resource.
                Icon(
                    imageVector = ImageVector.vectorResource(id = v.labelResId),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = AppTheme.colors.primary
                )
                Spacer(modifier = Modifier.size(2.dp))
                // Each label is converted to text with asString, limited to one line and
                // ellipsized, so a long label shortens its own chip's text rather than wrapping
                // inside it.
                Text(
                    text = v.label.asString(),
                    color = AppTheme.colors.mauve,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.caption
                )
            }
        }
    }
}

/**
 * The joined communities' icons in a row, each a small circle, followed by the count of all joined
 * communities when it is more than the icons shown.
 */
@Composable
private fun ChatIcons(
    urls: ImmutableList<ResizedImageUrl>,
    defaultCount: Int,
    iconSize: androidx.compose.ui.unit.Dp,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        urls.forEach { url ->
            AsyncImage(
                model = url.toString(),
                contentDescription = null,
                modifier = Modifier.size(iconSize).clip(CircleShape).background(ColorPalette.placeholder),
                contentScale = ContentScale.Crop,
            )
        }
        if (defaultCount > urls.size) {
            Text(text = "+${defaultCount - urls.size}", color = AppTheme.colors.mauve, style = AppTheme.typography.caption)
        }
    }
}
